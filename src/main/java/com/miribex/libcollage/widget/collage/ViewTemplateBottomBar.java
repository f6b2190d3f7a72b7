/*
 * Inflates a bottom menu of seven tappable items, each reporting a TemplateBottomItem value to one
 * listener, and keeps a selected flag per item icon that callers set with resetSelectorStat and
 * setInSelectorStat. The button row's minimum width comes from a budget of 56 dp per button, so
 * the row spans at least the screen and grows past it when the buttons do not fit. setUnShowItems
 * recomputes that width for fewer items and removes the frame button. Both constructors call
 * initView, which fills the view fields the other methods use.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miribex.libcollage.R;

import java.util.List;

import org.aurona.lib.sysutillib.ScreenInfoUtil;

/**
 * 底部Menu
 */
public class ViewTemplateBottomBar extends LinearLayout {


    /**
     * Eight values, but only seven have views here: Filter has no button or icon, so
     * values().length minus one in initView equals the seven buttons.
     */
    public enum TemplateBottomItem {
        Template, Adjust, Filter, Background, label, Frame, Sticker, Common;
    }

    public ViewTemplateBottomBar(Context context) {
        super(context);
        initView();
    }

    public ViewTemplateBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public interface OnTemplateBottomBarItemClickListener {
        public void OnTemplateBottomBarItemClick(TemplateBottomItem item);
    }

    /**
     * Optional; each click handler checks it for null before forwarding.
     */
    OnTemplateBottomBarItemClickListener mListener;

    public void setOnTemplateBottomBarItemClickListener(OnTemplateBottomBarItemClickListener listener) {
        mListener = listener;
    }

    private ImageView img_template;
    private ImageView img_bg;
    private ImageView img_adjust;
    private ImageView img_frame;
    private ImageView img_sticker;
    private ImageView img_common;
    private ImageView img_label;
    private View ly_template;
    private View ly_bg;
    private View ly_adjust;
    private View ly_frame;
    private View ly_sticker;
    private View ly_common;
    private View ly_label;

    /**
     * Clears the selected state of all seven icons.
     */
    public void resetSelectorStat() {
        img_common.setSelected(false);
        img_template.setSelected(false);
        img_adjust.setSelected(false);
        img_bg.setSelected(false);
        img_label.setSelected(false);
        img_sticker.setSelected(false);
        img_frame.setSelected(false);
    }

    /**
     * Sets one icon's selected state to isSelector; Filter and null match no branch and change
     * nothing.
     */
    public void setInSelectorStat(TemplateBottomItem itemId, boolean isSelector) {
        if (itemId == TemplateBottomItem.Template) {
            if (isSelector) {
                img_template.setSelected(true);
            } else {
                img_template.setSelected(false);
            }
        } else if (itemId == TemplateBottomItem.Adjust) {
            if (isSelector) {
                img_adjust.setSelected(true);
            } else {
                img_adjust.setSelected(false);
            }
        } else if (itemId == TemplateBottomItem.Background) {
            if (isSelector) {
                img_bg.setSelected(true);
            } else {
                img_bg.setSelected(false);
            }
        } else if (itemId == TemplateBottomItem.label) {
            if (isSelector) {
                img_label.setSelected(true);
            } else {
                img_label.setSelected(false);
            }
        } else if (itemId == TemplateBottomItem.Frame) {
            if (isSelector) {
                img_frame.setSelected(true);
            } else {
                img_frame.setSelected(false);
            }
        } else if (itemId == TemplateBottomItem.Sticker) {
            if (isSelector) {
                img_sticker.setSelected(true);
            } else {
                img_sticker.setSelected(false);
            }
        } else if (itemId == TemplateBottomItem.Common) {
            if (isSelector) {
                img_common.setSelected(true);
            } else {
                img_common.setSelected(false);
            }
        }
    }

    /**
     * Must run before any other method, because the icon fields and the button row are looked up
     * here.
     */
    protected void initView() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.collage_view_template_bottom_bar, this, true);

        ly_template = findViewById(R.id.ly_template);
        ly_template.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // Each item click only forwards its enum value; highlighting the icon is left to
                // the caller through setInSelectorStat.
                if (mListener != null) {
                    mListener.OnTemplateBottomBarItemClick(TemplateBottomItem.Template);
                }

            }
        });

        ly_adjust = findViewById(R.id.ly_adjust);
        ly_adjust.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnTemplateBottomBarItemClick(TemplateBottomItem.Adjust);
                }

            }
        });
        ly_bg = findViewById(R.id.ly_bg);
        ly_bg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnTemplateBottomBarItemClick(TemplateBottomItem.Background);
                }
            }
        });

        ly_label = findViewById(R.id.ly_label);
        ly_label.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnTemplateBottomBarItemClick(TemplateBottomItem.label);
                }
            }
        });
        ly_common = findViewById(R.id.ly_common);
        ly_common.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnTemplateBottomBarItemClick(TemplateBottomItem.Common);
                }
            }
        });


        ly_frame = findViewById(R.id.ly_frame);
        ly_frame.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnTemplateBottomBarItemClick(TemplateBottomItem.Frame);
                }
            }
        });
        ly_sticker = findViewById(R.id.ly_sticker);
        ly_sticker.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnTemplateBottomBarItemClick(TemplateBottomItem.Sticker);
                }
            }
        });

        img_template = (ImageView) findViewById(R.id.img_template);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        img_adjust = (ImageView) findViewById(R.id.img_adjust);
        img_frame = (ImageView) findViewById(R.id.img_frame);
        img_sticker = (ImageView) findViewById(R.id.img_sticker);
        img_common = (ImageView) findViewById(R.id.img_common);
        img_label = (ImageView) findViewById(R.id.img_label);
        LinearLayout btnsLayout = (LinearLayout) findViewById(R.id.bottom_button_fl);
        // Width rule: 56 dp times seven buttons is 392 dp. On a 411 dp wide screen the row's
        // minimum is the full screen width in pixels; on a 360 dp screen it is 392 dp converted to
        // pixels, which is wider than the screen.
        int screenWidth = ScreenInfoUtil.screenWidthDp(getContext());
        int btnWidthDp = 56;
        int maxWidth = btnWidthDp * (TemplateBottomItem.values().length - 1);
        if (screenWidth > maxWidth) {
            btnsLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
        } else {
            btnsLayout.setMinimumWidth(ScreenInfoUtil.dip2px(getContext(), maxWidth));
        }

    }


    //适配平板
    public void fitforPad() {
        // Mutates the container's layout params in place to 79 dp in pixels; no layout request is
        // made here, so the height applies when layout next runs.
        View bottom_mask = findViewById(R.id.bottom_container);
        ViewGroup.LayoutParams lf_bottom_mask = bottom_mask.getLayoutParams();
        lf_bottom_mask.height = ScreenInfoUtil.dip2px(getContext(), 79);
    }

    /**
     * Same rule as in initView but for itemCount buttons; for example, 6 items give a 336 dp
     * minimum on screens no wider than that.
     */
    private void resizeBottomBarWithItemCount(int itemCount) {
        LinearLayout btnsLayout = (LinearLayout) findViewById(R.id.bottom_button_fl);
        int screenWidth = ScreenInfoUtil.screenWidthDp(getContext());
        int btnWidthDp = 56;
        int maxWidth = btnWidthDp * itemCount;
        if (screenWidth > maxWidth) {
            btnsLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
        } else {
            btnsLayout.setMinimumWidth(ScreenInfoUtil.dip2px(getContext(), maxWidth));
        }
    }

    public void setUnShowItems(List<TemplateBottomItem> items) {
        // Each listed item, duplicates included, lowers the count by one; hiding only Frame gives
        // 8 minus 1 minus 1, so 6 buttons and 336 dp.
        int count = TemplateBottomItem.values().length - items.size() - 1;
        resizeBottomBarWithItemCount(count);
        for (int i = 0; i < items.size(); i++) {
            TemplateBottomItem item = items.get(i);
            // Only Frame is removed from the row; other listed items only shrink the width budget
            // and stay visible.
            if (item == TemplateBottomItem.Frame) {
                LinearLayout bottom_button_fl = (LinearLayout) findViewById(R.id.bottom_button_fl);
                View ly_frame = findViewById(R.id.ly_frame);
                bottom_button_fl.removeView(ly_frame);
            }
        }
    }
}
