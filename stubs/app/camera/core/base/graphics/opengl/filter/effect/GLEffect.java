// Stand-in for the GL renderer's effect type (not rebuilt: there is no GL here): one step of what
// the renderer draws. The renderer keeps the effect it was sent; filters are its subclasses.
package app.camera.core.base.graphics.opengl.filter.effect;

public class GLEffect {
}
