/*
 * Tells DiffUtil how two lists of items relate. Rows count as the same item when their shid
 * matches, and as unchanged when sknum and after both match. The callback keeps references to the
 * lists, not copies. Because the adapter passes its live list as the old one, the diff has to
 * finish before that list is modified.
 */
package com.zalneno.fire.ui.index.move;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.zalneno.fire.data.ShakeInfo;

import java.util.List;

public class DiffUtilCallback extends DiffUtil.Callback {
    private final List<ShakeInfo.Item> oldList;
    private final List<ShakeInfo.Item> newList;

    public DiffUtilCallback(List<ShakeInfo.Item> oldList, List<ShakeInfo.Item> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    // 被认为是同一个item，但其内容可能会发生改变
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Compared with equals on the old item's shid, so old-list items need a non-null shid.
        return oldList.get(oldItemPosition).getShid().equals(newList.get(newItemPosition).getShid());
    }

    // 同一个item的内容是否相同
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ShakeInfo.Item oldItem = oldList.get(oldItemPosition);
        ShakeInfo.Item newItem = newList.get(newItemPosition);
        // Only these two fields count, so a change limited to color, headerpic or kamountstr does
        // not trigger a rebind.
        return oldItem.getSknum() == newItem.getSknum()
               && oldItem.getAfter() == newItem.getAfter();
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The superclass returns null, so a changed row gets a full rebind with no partial
        // payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
