package app.camera.effect.resource;

/** The main screen's names for the current effect, sticker and frame (see EffectRegistry). */
public class EffectResources {
    public static class Effect {
    }

    public static class Sticker {
    }

    public static class Frame {
    }
}
