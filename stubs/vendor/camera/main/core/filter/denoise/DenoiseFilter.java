// Stand-in for the camera library's filters (not rebuilt: there is no GL here): the noise-reduction base filter.
package vendor.camera.main.core.filter.denoise;

import android.content.Context;

import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;

public class DenoiseFilter extends GLEffect {
    public DenoiseFilter(Context context) {
    }
}
