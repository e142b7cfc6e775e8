// Stand-in for the camera library's filters (not rebuilt: there is no GL here): the base filter under every effect.
package vendor.camera.main.core.filter.basic;

import android.content.Context;

import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;

public class BasicFilter extends GLEffect {
    public BasicFilter(Context context) {
    }
}
