package app.camera.core.base.graphics.opengl.filter.effect;

/** Stand-in for the GL renderer's effect type (no GL here): what EffectRenderBridge holds. */
public class GLEffect {
}
