/*
 * Supplies the tiles of a grid of effect materials. Each tile is an EffectMaterialView that is
 * inflated once, reused through its view tag, and filled with the PuzzleRes that the
 * EffectMaterialManager returns for its position. Every holder created is kept in a list so that
 * dispose can recycle all tile icons at once. setResManager must be called before the grid asks
 * for getCount, because getCount reads the manager without a null check.
 */
package com.miribex.effect.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miribex.effect.view.EffectMaterialView;
import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.manager.resource.PuzzleRes;
import com.miribex.styleinstamirror.manager.resource.mg.EffectMaterialManager;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;

public class EffectGridAdapter extends BaseAdapter {
    private EffectMaterialManager resManager;
    private Context context;

    /**
     * Holds the holders in the order getView inflated them. After dispose clears this list, only
     * tiles inflated later are tracked again.
     */
    private List<Holder> holders;


    private static class Holder {
        public EffectMaterialView materialView;

    }

    public EffectGridAdapter(Context c) {
        context = c;
        holders = new ArrayList<Holder>();
    }

    public int getCount() {
        return resManager.getCount();
    }

    public Object getItem(int position) {
        // Returns no item; the resource for a position is read from resManager inside getView.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        EffectGridAdapter.Holder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.effect_material_view, null);
            holder = new EffectGridAdapter.Holder();
            holder.materialView = (EffectMaterialView) convertView.findViewById(R.id.effect_material_view_item);
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            // A reused tile still shows the previous position's icon, so its bitmap is recycled
            // here before the new resource is bound.
            holder = (EffectGridAdapter.Holder) convertView.getTag();
            if (holder.materialView != null) {
                holder.materialView.dispose();
            }
        }

        if (resManager != null) {
            // The manager's result is cast to PuzzleRes, so any other resource type at this
            // position throws ClassCastException.
            holder.materialView.setMaterialRes((PuzzleRes) resManager.getRes(position));
        }

        return convertView;


    }

    /**
     * Recycles the icon of every tracked tile and then forgets them all, so calling it a second
     * time does nothing.
     */
    public void dispose() {
        for (EffectGridAdapter.Holder holder : holders) {
            if (holder.materialView != null) {
                holder.materialView.dispose();
            }
        }
        holders.clear();
    }


    public EffectMaterialManager getResManager() {
        return resManager;
    }

    public void setResManager(EffectMaterialManager resManager) {
        this.resManager = resManager;
    }


    public interface SelectedListener {
        void onSelected(WBMaterialRes res);
    }

    private SelectedListener selectedListener;

    public SelectedListener getSelectedListener() {
        return selectedListener;
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
