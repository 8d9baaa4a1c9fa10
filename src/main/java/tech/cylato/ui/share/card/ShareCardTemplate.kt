/*
 * Lists the share card templates, each pairing a drawable resource with a card style and a pro
 * flag.
 */
package tech.cylato.ui.share.card

import adapters.TemplateDrawables

/**
 * isPro defaults to true, so only entries that pass false are free: Template1 to Template3.
 */
enum class ShareCardTemplate(
  val drawableId: Int,
  val style: ShareCardStyle,
  val isPro: Boolean = true,
) {
  /**
   * Declaration order sets each entry's ordinal and its place in the entries list.
   */
  Template1(TemplateDrawables.template1, CardStyles.lightStyle, isPro = false),
  Template2(TemplateDrawables.template2, CardStyles.darkStyle, isPro = false),
  Template3(TemplateDrawables.template3, CardStyles.bannerStyle, isPro = false),
  Template4(TemplateDrawables.template4, CardStyles.highlightStyle),
  Template5(TemplateDrawables.template5, CardStyles.accentStyle),
  Template6(TemplateDrawables.template6, CardStyles.outlineStyle),
  // --- Additional presets (7-15) ---
  Template07(TemplateDrawables.template7, CardStyles.warningStyle),
  /**
   * Names from seven to nine are zero-padded, unlike one to six, which matters for lookups by name
   * such as valueOf.
   */
  Template08(TemplateDrawables.template8, CardStyles.infoStyle),
  Template09(TemplateDrawables.template9, CardStyles.mutedStyle),
  Template10(TemplateDrawables.template10, CardStyles.subtleStyle),
  Template11(TemplateDrawables.template11, CardStyles.quoteStyle),
  Template12(TemplateDrawables.template12, CardStyles.codeStyle),
  Template13(TemplateDrawables.template13, CardStyles.linkStyle),
  Template14(TemplateDrawables.template14, CardStyles.selectedStyle),
  Template15(TemplateDrawables.template15, CardStyles.footerStyle),
}
