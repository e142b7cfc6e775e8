// Stand-in for the GL effect library (not rebuilt: there is no GL here): an effect made of filters drawn one after another.
package vendor.camera.main.core.gl.effect.filter.group;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.base.graphics.opengl.filter.effect.FilterCallbacks;
import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;

public class FilterGroup extends FilterCallbacks {
    /** A filter of the group with its place in it. */
    public static class Item {
        public GLEffect filter;
        public int index;
    }

    public final List<GLEffect> filterList = new ArrayList<>();

    public void addFilter(GLEffect filter) {
        filterList.add(filter);
    }
}
