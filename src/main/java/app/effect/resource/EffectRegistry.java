/*
 * Holds the static catalogues of beauty and effect items that installAll walks to copy bundled
 * archives. Each item pairs a name with an id, a target folder name and an asset zip path derived
 * from the name under a per-kind prefix. The lists stay null until initBeautyItems and
 * initEffectItems run, and each call replaces its list with a new one, so they must run before
 * installAll and discard earlier contents.
 */
package app.effect.resource;

import app.common.helper.BroadcastHelper;

import java.util.ArrayList;
import java.util.List;

public class EffectRegistry {
    /**
     * Filled by initBeautyItems; installAll iterates it directly, so a null list there throws a
     * NullPointerException.
     */
    public static List<BeautyItem> beautyItems;
    /**
     * Set to an empty list by initEffectItems, so installAll's effect loop copies nothing.
     */
    public static List<EffectItem> effectItems;

    public static class BeautyItem {
        public String folderName;
        public int id;
        public String name;
        public String zipPath;

        /**
         * The zip path is built from the name: for eyes0face0 the parts beauty/res/, eyes0face0
         * and .zip go to BroadcastHelper.concatPath, while folderName is kept separately and names
         * the folder copyAssetEffect checks.
         */
        public BeautyItem(String name, int id, String folderName, String kind) {
            this.name = name;
            this.zipPath = BroadcastHelper.concatPath("beauty/res/", name, ".zip");
            this.id = id;
            this.folderName = folderName;
        }
    }

    public static class EffectItem {
        public String folderName;
        public int id;
        public String name;
        public String zipPath;

        /**
         * Same layout as BeautyItem, but the zip path uses the effects/res/ asset prefix.
         */
        public EffectItem(String name, int id, String folderName, String kind) {
            this.name = name;
            this.zipPath = BroadcastHelper.concatPath("effects/res/", name, ".zip");
            this.id = id;
            this.folderName = folderName;
        }
    }

    public static class ItemInfo {
        public String name;
        public int order;
        public String path;

        /**
         * Records name, order and path from the matching arguments.
         */
        public ItemInfo(String name, int order, String folderName, String path, String kind) {
            this.name = name;
            this.order = order;
            this.path = path;
        }
    }

    public static void initBeautyItems() {
        beautyItems = new ArrayList();
        // The none entry is added first with id -1, which installAll treats as having no archive
        // to copy.
        beautyItems.add(new BeautyItem("none", -1, "none", "passthrough"));
        // Thirty-six addItem calls follow, one for each eyes index 0 to 5 combined with each face
        // index 0 to 5, all passing 3 and the bigeyes kind; what each call puts in the list is
        // decided by BroadcastHelper.
        BroadcastHelper.addItem("eyes0face0", 3, "eyes0face0", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes0face1", 3, "eyes0face1", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes0face2", 3, "eyes0face2", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes0face3", 3, "eyes0face3", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes0face4", 3, "eyes0face4", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes0face5", 3, "eyes0face5", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes1face0", 3, "eyes1face0", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes1face1", 3, "eyes1face1", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes1face2", 3, "eyes1face2", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes1face3", 3, "eyes1face3", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes1face4", 3, "eyes1face4", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes1face5", 3, "eyes1face5", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes2face0", 3, "eyes2face0", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes2face1", 3, "eyes2face1", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes2face2", 3, "eyes2face2", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes2face3", 3, "eyes2face3", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes2face4", 3, "eyes2face4", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes2face5", 3, "eyes2face5", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes3face0", 3, "eyes3face0", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes3face1", 3, "eyes3face1", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes3face2", 3, "eyes3face2", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes3face3", 3, "eyes3face3", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes3face4", 3, "eyes3face4", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes3face5", 3, "eyes3face5", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes4face0", 3, "eyes4face0", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes4face1", 3, "eyes4face1", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes4face2", 3, "eyes4face2", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes4face3", 3, "eyes4face3", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes4face4", 3, "eyes4face4", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes4face5", 3, "eyes4face5", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes5face0", 3, "eyes5face0", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes5face1", 3, "eyes5face1", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes5face2", 3, "eyes5face2", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes5face3", 3, "eyes5face3", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes5face4", 3, "eyes5face4", "bigeyes", beautyItems);
        BroadcastHelper.addItem("eyes5face5", 3, "eyes5face5", "bigeyes", beautyItems);
    }

    /**
     * No effect items are registered, so later readers see an empty, non-null list.
     */
    public static void initEffectItems() {
        effectItems = new ArrayList();
    }
}
