/*
 * Inflates the template top bar and forwards taps on its back and share containers to a listener
 * as TemplateTopBarType values. init wires only those two containers. The listener is read at
 * click time, so it may be set after construction, and taps are ignored while it is null.
 * fitforPad enlarges the containers, icons and texts by rewriting their existing layout params
 * with dip sizes converted to pixels.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.libcollage.R;

import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class TemplateTopBar extends LinearLayout {
    private View vTopBack;

    private FrameLayout ly_save;
    private FrameLayout ly_instagram;
    private LinearLayout ly_share;
    /**
     * Null until setOnTemplateTopBarListener is called, and each click handler checks it for null
     * before use.
     */
    private OnTemplateTopBarListener listener;

    public TemplateTopBar(Context context) {
        super(context);
        init(context);
    }

    public TemplateTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * attachToRoot true adds the inflated layout under this bar, so the findViewById calls that
     * follow resolve its children.
     */
    private void init(Context context) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.collage_view_template_top_bar, this, true);
        vTopBack = findViewById(R.id.ly_back_container);
        vTopBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onTopItemClick(TemplateTopBarType.TOP_BACK);
                }
            }
        });
        ly_share = (LinearLayout) findViewById(R.id.ly_share_container);
        ly_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopItemClick(TemplateTopBarType.TOP_SHARE);
                }
            }
        });

    }

    public void setOnTemplateTopBarListener(OnTemplateTopBarListener listener) {
        this.listener = listener;
    }

    /**
     * Edits the LayoutParams objects in place. Both containers become 80dip tall and both icons 30
     * by 30dip, converted through ScreenInfoUtil.dip2px. Both texts are set to 18 with
     * setTextSize, which treats the value as sp.
     */
    public void fitforPad(){
        View vTopBack = findViewById(R.id.ly_back_container);
        // These casts require the back and share containers to sit in a FrameLayout and the two
        // icons in LinearLayouts. Any other parent type throws ClassCastException.
        FrameLayout.LayoutParams lf_vTopBack = (FrameLayout.LayoutParams) vTopBack.getLayoutParams();
        lf_vTopBack.height = ScreenInfoUtil.dip2px(getContext(),80);

        View ly_share = (LinearLayout) findViewById(R.id.ly_share_container);
        FrameLayout.LayoutParams lf_share = (FrameLayout.LayoutParams) ly_share.getLayoutParams();
        lf_share.height = ScreenInfoUtil.dip2px(getContext(),80);

        ImageView btBack = (ImageView) findViewById(R.id.btBack);
        LinearLayout.LayoutParams lf_btBack = (LinearLayout.LayoutParams) btBack.getLayoutParams();
        lf_btBack.height = ScreenInfoUtil.dip2px(getContext(),30);
        lf_btBack.width = ScreenInfoUtil.dip2px(getContext(),30);

        TextView txBack = (TextView) findViewById(R.id.txBack);
        txBack.setTextSize(18);

        ImageView img_share_next = (ImageView) findViewById(R.id.img_share_next);
        LinearLayout.LayoutParams lf_img_share_next = (LinearLayout.LayoutParams) img_share_next.getLayoutParams();
        lf_img_share_next.height = ScreenInfoUtil.dip2px(getContext(),30);
        lf_img_share_next.width = ScreenInfoUtil.dip2px(getContext(),30);

        TextView share_text = (TextView) findViewById(R.id.share_text);
        share_text.setTextSize(18);
    }

    /**
     * Values passed to onTopItemClick. init sends only TOP_BACK and TOP_SHARE.
     */
    public enum TemplateTopBarType {
        TOP_BACK,TOP_SAVE,TOP_INSTAGRAM,TOP_SHARE
    }

    public interface OnTemplateTopBarListener {
        public void onTopItemClick(TemplateTopBarType type);
    }
}
