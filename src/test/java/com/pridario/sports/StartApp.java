package com.pridario.sports;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): runs the launcher activity against the stand-in API server, waits until the
 * first tab has loaded, writes a picture of the screen to target/start-screen.png and prints the
 * texts that the screen shows. Run it with: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        waitUntil("the first tab's competitions", () -> tabs.getTabCount() > 0);
        waitUntil("the first competition's page", () -> texts(main.getWindow().getDecorView()).size() > 20);
        View screen = main.getWindow().getDecorView().getRootView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target", "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + file.getAbsolutePath());
        System.out.println("Texts on the screen:");
        printShownTexts(screen);
    }

    /** Prints the texts of the TextViews that lie on the screen (not those of pages beside it). */
    private static void printShownTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShownTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
