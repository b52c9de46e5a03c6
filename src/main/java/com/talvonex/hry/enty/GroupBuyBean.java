/*
 * Holds a plain id and catename string pair, each with a getter and a setter and no checks.
 */
package com.talvonex.hry.enty;

public class GroupBuyBean {
    private String id;
    private String catename;

    public String getId() { return id; }
    public void setId(String v) { id = v; }
    public String getCatename() { return catename; }
    public void setCatename(String v) { catename = v; }
}
