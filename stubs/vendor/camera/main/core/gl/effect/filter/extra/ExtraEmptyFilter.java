// Stand-in for the GL effect library (not rebuilt: there is no GL here): the empty extra effect (draws nothing over the frame).
package vendor.camera.main.core.gl.effect.filter.extra;

import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;

public class ExtraEmptyFilter extends GLEffect {
}
