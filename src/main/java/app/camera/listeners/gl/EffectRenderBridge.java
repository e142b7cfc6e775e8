/*
 * Holds the GL renderer and the current effect. setEffect stores the effect, then passes it to the
 * renderer as render event 2. The context argument is not stored.
 */
package app.camera.listeners.gl;

import android.content.Context;

import com.camera.function.main.glessential.GLRender;

import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;
import app.camera.core.base.graphics.opengl.filter.effect.FilterCallbacks;

public class EffectRenderBridge {
    public GLEffect effect;
    public GLRender renderer;

    public EffectRenderBridge(Context context, GLRender renderer) {
        this.renderer = renderer;
    }

    public void setEffect(FilterCallbacks effect) {
        this.effect = effect;
        this.renderer.sendRenderEvent(2, effect, null);
    }
}
