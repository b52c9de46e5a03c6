// Stand-in for hyman flowlayout: adapter tags; a tap toggles selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new TreeSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            int pos = i;
            tag.setOnClickListener(v -> {
                if (!selected.remove(pos)) {
                    selected.add(pos);
                }
                v.setSelected(selected.contains(pos));
                // The library skips this call when no listener is set; here a tap before
                // setOnSelectListener throws.
                onSelectListener.onSelected(new TreeSet<>(selected));
            });
            addView(tag);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
