package com.welrora.farmingcloud;

import static org.junit.Assert.assertTrue;

import com.welrora.farmingcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theStartReachesTheMainScreenWithTheHomeData() {
        MainActivity main = AppStart.start();
        List<String> shown = AppStart.shownTexts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("农活") && shown.contains("发布人1") && shown.contains("山东省"));
    }
}
