/*
 * Backs a selectable grid of stored materials, where each tile is an EffectStoreManagerView
 * showing a resource and its select mark. A parallel list of DelData keeps one selection flag per
 * resource, indexed like the manager's positions. setResManager rebuilds that list, onItemClick
 * toggles one entry and reports it through OnSelectItem, and setAllSelectFlag sets every entry.
 * Each change calls notifyDataSetChanged, so getView redraws every mark from the list. Holders are
 * recorded so that dispose can recycle tile icons.
 */
package com.miribex.effect.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.miribex.styleinstamirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.onlinestore.resource.manager.MaterialResManager;

public class EffectStoreManagerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private MaterialResManager resManager;
    private Context context;
    /**
     * Holds the last value given to setAllSelectFlag. Newly inflated tiles start with it until
     * their delList entry overrides it.
     */
    private boolean allSelectFlag;
    private List<EffectStoreManagerAdapter.Holder> holders;

    /**
     * Holds one entry per resource from getMaterialRess, at the same index as the adapter
     * position, each starting unselected.
     */
    private List<EffectStoreManagerAdapter.DelData> delList;

    public EffectStoreManagerAdapter(Context c) {
        context = c;
        holders = new ArrayList<EffectStoreManagerAdapter.Holder>();
        delList = new ArrayList<EffectStoreManagerAdapter.DelData>();
    }

    public int getCount() {
        if (resManager != null) {
            return resManager.getCount();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        EffectStoreManagerAdapter.Holder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.store_effect_m_grid_view_item, null);
            holder = new EffectStoreManagerAdapter.Holder();
            holder.managerView = (EffectStoreManagerView) convertView.findViewById(R.id.store_m_view_item);
            convertView.setTag(holder);
            holder.managerView.setSelectFlag(allSelectFlag);
            holders.add(holder);
        } else {
            holder = (EffectStoreManagerAdapter.Holder) convertView.getTag();
            if (holder.managerView != null) {
                // A reused tile has its old icon recycled before the resource for the new position
                // is bound.
                holder.managerView.dispose();
            }
        }
        if (resManager != null) {
            holder.managerView.setMaterialRes((WBMaterialRes) resManager.getRes(position));


            // If delList is shorter than the count, for example because getMaterialRess returned
            // null, the tile keeps whatever flag it already had.
            if (delList.size() > position) {
                EffectStoreManagerAdapter.DelData data = delList.get(position);
                if (data != null)
                    holder.managerView.setSelectFlag(data.delFlag);
            }
        }

        return convertView;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectManagerView(position);

    }

    /**
     * A position at or beyond delList's size is ignored, with no callback and no refresh; with 3
     * entries, position 3 does nothing.
     */
    private void selectManagerView(int position) {
        if (delList.size() > position) {
            EffectStoreManagerAdapter.DelData data = delList.get(position);
            // The first click on an entry selects it and a second click clears it; the listener
            // receives the new value.
            data.delFlag = !data.delFlag;
            if (onSelectItem != null) {
                onSelectItem.onSelectItem(position, data.delFlag);
            }
            this.notifyDataSetChanged();
        }

    }

    public OnSelectItem getOnSelectItem() {
        return onSelectItem;
    }

    public void setOnSelectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
    }

    private OnSelectItem onSelectItem;

    public interface OnSelectItem {
        public void onSelectItem(int position, boolean delFlag);
    }


    public MaterialResManager getResManager() {
        return resManager;
    }


    public void setResManager(MaterialResManager resManager) {
        this.resManager = resManager;
        // Recycles the old tiles' icons and empties the holder list before the selection list is
        // rebuilt. The resManager argument must be non-null, since getMaterialRess is called on it
        // right after.
        dispose();
        delList.clear();
        // With a null resource list, delList stays empty and no tile can be toggled.
        if (resManager.getMaterialRess() != null) {
            for (WBMaterialRes res : resManager.getMaterialRess()) {
                delList.add(new EffectStoreManagerAdapter.DelData(res, false));

            }
        }
        this.notifyDataSetChanged();
    }

    public boolean isAllSelectFlag() {
        return allSelectFlag;
    }

    /**
     * Sets every delList flag to the same value but does not call onSelectItem, so a listener
     * tracking single toggles must read isAllSelectFlag separately.
     */
    public void setAllSelectFlag(boolean allSelectFlag) {
        this.allSelectFlag = allSelectFlag;

        // Recycles the tracked icons so that the refresh below binds every visible tile afresh.
        dispose();
        for (EffectStoreManagerAdapter.DelData delData : delList) {
            delData.delFlag = allSelectFlag;
        }
        this.notifyDataSetChanged();

    }

    /**
     * Recycles only the icon bitmaps of the tracked tiles and then forgets the holders;
     * select-mark bitmaps are left alone.
     */
    public void dispose() {
        for (EffectStoreManagerAdapter.Holder holder : holders) {
            if (holder.managerView != null) {
                holder.managerView.dispose();
            }
        }
        holders.clear();
    }

    private static class Holder {
        public EffectStoreManagerView managerView;
    }

    /**
     * Pairs a resource with its delete-selection flag. Lookups use the list index, not
     * materialRes.
     */
    private static class DelData {
        public WBMaterialRes materialRes;
        public boolean delFlag;

        public DelData(WBMaterialRes mRes, boolean b) {
            materialRes = mRes;
            delFlag = b;
        }
    }


}
