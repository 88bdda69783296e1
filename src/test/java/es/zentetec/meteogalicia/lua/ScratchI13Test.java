package es.zentetec.meteogalicia.lua;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
public class ScratchI13Test {
    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " a=" + v.getAlpha() + " anim=" + v.getAnimation() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
    static void clear(View v) {
        v.clearAnimation();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clear(((android.view.ViewGroup) v).getChildAt(i));
    }
    @Test
    public void shot() throws Exception {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Fases da lúa");
        for (int i = 0; i < 30; i++) { AppTestSupport.idle(Duration.ofMillis(200)); Thread.sleep(200); }
        String[] taps = System.getProperty("taps", "").split(",");
        for (String t : taps) {
            if (t.isEmpty()) continue;
            if (t.startsWith("#")) { main.findViewById(main.getResources().getIdentifier(t.substring(1), "id", main.getPackageName())).performClick(); }
            else { View v = AppTestSupport.findText(main.getWindow().getDecorView(), t); while (!v.isClickable()) v = (View) v.getParent(); v.performClick(); }
            for (int i = 0; i < 20; i++) { AppTestSupport.idle(Duration.ofMillis(200)); Thread.sleep(200); }
        }
        View root = main.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        AppTestSupport.idle(Duration.ofSeconds(3));
        b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        clear(root);
        b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(System.getProperty("png", "/tmp/i13s.png"))) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
