package probe;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import com.aldemex.fxj.AppDriver;
import com.aldemex.fxj.map.CitylistAct;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("sharehouse_sharepref_name", 0).edit().putBoolean("key_agreement_already_check", true).commit();
        AppDriver app = AppDriver.connect();
        android.app.Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), CitylistAct.class));
        android.widget.PopupWindow p = new android.widget.PopupWindow(new android.widget.TextView(a), 100, 100);
        p.showAtLocation(a.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        app.settle();
        System.out.println("activity token " + ReflectionHelpers.getField(a, "mToken") + " decor wtoken " + a.getWindow().getDecorView().getWindowToken());
        Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<?> roots = ReflectionHelpers.getField(g, "mRoots");
        List<?> params = ReflectionHelpers.getField(g, "mParams");
        for (int i = 0; i < roots.size(); i++) {
            View v = (View) roots.get(i).getClass().getMethod("getView").invoke(roots.get(i));
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params.get(i);
            int[] at = new int[2]; v.getLocationOnScreen(at);
            System.out.println(v.getClass().getSimpleName() + " type=" + lp.type + " token=" + lp.token + " flags=" + Integer.toHexString(lp.flags)
              + " wtoken=" + v.getWindowToken() + " at=" + at[0] + "," + at[1] + " size=" + v.getWidth() + "x" + v.getHeight() + " ctx=" + v.getContext());
        }
        app.stop();
        roots = ReflectionHelpers.getField(g, "mRoots");
        System.out.println("after stop roots=" + roots.size());
    }
}
