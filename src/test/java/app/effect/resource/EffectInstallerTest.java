/*
 * Checks that EffectInstaller.installAll replaces what is in the local effect folder with the
 * bundled packs, one folder per eyes and face level pair.
 */
package app.effect.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectInstallerTest {
    @Test
    public void installAllReplacesLocalEffectWithTheBundledPacks() throws Exception {
        File root = new File(EffectPaths.getLocalEffectPath());
        // A stray folder that installAll must remove.
        new File(root, "stale").mkdirs();
        // Both registries are set up before installing.
        EffectRegistry.initEffectItems();
        EffectRegistry.initBeautyItems();

        EffectInstaller.installAll(RuntimeEnvironment.getApplication());

        assertFalse(new File(root, "stale").exists());
        // 36 is 6 eyes levels times 6 face levels.
        assertEquals(36, root.list().length);
        for (int eyes = 0; eyes < 6; eyes++) {
            for (int face = 0; face < 6; face++) {
                File params = new File(root, "eyes" + eyes + "face" + face + "/params.txt");
                // For example, eyes2face5/params.txt must hold "eyes=2\nface=5\n".
                assertEquals("eyes=" + eyes + "\nface=" + face + "\n", new String(Files.readAllBytes(params.toPath()), "UTF-8"));
            }
        }
    }
}
