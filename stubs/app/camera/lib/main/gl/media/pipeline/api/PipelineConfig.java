// Stand-in for the GL media library's pipeline settings (the library is not rebuilt).
package app.camera.lib.main.gl.media.pipeline.api;

public class PipelineConfig {
    /** The largest frame side the pipeline processes, in px. */
    public int maxFrameSize = 1920;
}
