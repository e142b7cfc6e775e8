// Stand-in for the GL media library's default pipeline (the library is not rebuilt): the effect
// the screen starts with before any effect is chosen.
package app.camera.lib.main.gl.media.pipeline.impl;

import app.camera.core.base.graphics.opengl.filter.effect.FilterCallbacks;
import app.camera.lib.main.gl.media.pipeline.api.PipelineConfig;

public class DefaultMediaPipeline extends FilterCallbacks {
    public PipelineConfig config;

    public void setConfig(PipelineConfig config) {
        this.config = config;
    }
}
