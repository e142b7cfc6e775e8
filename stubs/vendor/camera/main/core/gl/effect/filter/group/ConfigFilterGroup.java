// Stand-in for the GL effect library (not rebuilt: there is no GL here): a group effect whose filters its folder's settings name.
package vendor.camera.main.core.gl.effect.filter.group;

import vendor.camera.main.core.gl.effect.filter.base.ConfigFilter;

public class ConfigFilterGroup extends FilterGroup {
    public final String path;
    public final GroupConfig config;

    public ConfigFilterGroup(String path, GroupConfig config) {
        this.path = path;
        this.config = config;
        addFilter(new ConfigFilter(path, config));
    }
}
