package com.aldemex.fxj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start console (no test; surefire skips it): the stand-in server and the app from the
 * manifest's launcher, then typed commands, the screen printed after each.
 * Commands: click ID, text ID VALUE, enter ID, item LIST-ID N, pull ID down|up, allow, deny, back,
 * launch, screen, shot FILE.png, quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {

    @Test
    public void run() throws Exception {
        AppDriver app = AppDriver.start();
        System.out.println("stand-in server: " + app.server.baseUrl());
        System.out.print(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "click":
                        app.click(w[1]);
                        break;
                    case "text":
                        app.text(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "enter":
                        app.enter(w[1]);
                        break;
                    case "item":
                        app.item(w[1], Integer.parseInt(w[2]));
                        break;
                    case "pull":
                        app.pull(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "allow":
                    case "deny":
                        app.answerPermissions("allow".equals(w[0]));
                        break;
                    case "back":
                        app.back();
                        break;
                    case "launch":
                        app.launchApp();
                        break;
                    case "screen":
                    case "":
                        app.settle();
                        break;
                    case "shot":
                        app.shot(new File(w[1]));
                        System.out.println("saved " + w[1]);
                        break;
                    case "quit":
                        app.stop();
                        return;
                    default:
                        System.out.println("commands: click ID | text ID VALUE | enter ID | item LIST-ID N | pull ID down|up"
                                + " | allow | deny | back | launch | screen | shot FILE.png | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(app.screen());
            System.out.print("> ");
            System.out.flush();
        }
        app.stop();
    }
}
