/*
 * Holds two plain strings, detail and interal, each with a getter and a setter and no checks.
 */
package com.talvonex.hry.enty;

public class MakeMoneyReport {
    private String detail;
    private String interal;

    public String getDetail() { return detail; }
    public void setDetail(String v) { detail = v; }
    public String getInteral() { return interal; }
    public void setInteral(String v) { interal = v; }
}
