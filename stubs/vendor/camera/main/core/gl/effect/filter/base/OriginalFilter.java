// Stand-in for the GL effect library (not rebuilt: there is no GL here): the filter that draws the camera frame unchanged.
package vendor.camera.main.core.gl.effect.filter.base;

import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;

public class OriginalFilter extends GLEffect {
}
