package app.camera.core.base.graphics.opengl.filter.effect;

/** Stand-in for the GL effect chain (no GL here): the GLEffect EffectRenderBridge is given. */
public class FilterCallbacks extends GLEffect {
}
