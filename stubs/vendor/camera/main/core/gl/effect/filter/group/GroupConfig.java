// Stand-in for the GL effect library (not rebuilt: there is no GL here): the settings of a group effect.
package vendor.camera.main.core.gl.effect.filter.group;

import vendor.camera.main.core.gl.effect.filter.base.FilterConfig;

public class GroupConfig extends FilterConfig {
}
