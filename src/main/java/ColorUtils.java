/**
 * The colour effects under the name the buttons use: darken, lighten and shadow come from Effect.
 */
class ColorUtils extends Effect
{
}
