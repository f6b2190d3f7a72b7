package com.miribex.styleinstamirror.widget.effect;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import com.miribex.styleinstamirror.R;

import org.aurona.lib.resource.WBRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EffectTemplateViewTest {

    @Test
    public void tappedTemplateIsReportedToTheEditor() {
        EffectTemplateView bar = new EffectTemplateView(RuntimeEnvironment.getApplication());
        final List<String> chosen = new ArrayList<String>();
        bar.setOnEffectTemplateViewEventListener(new EffectTemplateView.OnEffectTemplateViewEventListener() {
            @Override
            public void onResChange(WBRes res) {
                chosen.add(res.getName());
            }
        });
        AdapterView<?> list = (AdapterView<?>) bar.findViewById(R.id.hrzEffectTemplate);
        assertEquals(19, list.getAdapter().getCount());

        list.performItemClick(null, 7, 7);
        list.performItemClick(null, 18, 18);

        assertEquals("[m1, m12]", chosen.toString());
    }
}
