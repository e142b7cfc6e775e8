// Stand-in for the outside GL effect library's effect model. The main screen keeps a field of
// this type but never sets or reads it.
package vendor.camera.main.core.gl.effect.model;

public class EffectModel {
}
