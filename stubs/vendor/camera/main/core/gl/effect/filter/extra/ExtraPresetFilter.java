// Stand-in for the GL effect library (not rebuilt: there is no GL here): the preset extra effect.
package vendor.camera.main.core.gl.effect.filter.extra;

import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;

public class ExtraPresetFilter extends GLEffect {
}
