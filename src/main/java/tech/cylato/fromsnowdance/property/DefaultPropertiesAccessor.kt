/*
 * Maps each styling, layout and slide setting of PropertiesAccessor to a typed lookup in the map
 * held by BasePropertiesAccessor. Every getter passes a fixed key, spelled exactly like the
 * getter's own name, to the helper for its declared type. So a missing key, or a property of
 * another type stored under that key, reads as null. No getter caches or combines results: each
 * read repeats one map lookup, and related settings are never merged or defaulted from one another
 * here.
 */
package tech.cylato.fromsnowdance.property

/**
 * The map goes straight to the base class, and lookups use the map's keys rather than any key
 * field a stored property carries, so an entry filed under a different map key is not found; as
 * the class is open, subclasses may override any of these getters.
 */
open class DefaultPropertiesAccessor(property: Map<String, Property<*>>) : PropertiesAccessor,
    BasePropertiesAccessor(property) {

    /**
     * Example: with "topicWidth" mapped to JsNumberProperty(key = "topicWidth", value = 120,
     * values = listOf(120), mutable = true), this returns that object; if a JsBooleanProperty sits
     * under the key instead, the as? cast fails and the result is null.
     */
    override val topicWidth: NumberProperty?
        get() {
            return getNumberProperty("topicWidth")
        }

    /**
     * Height is read from its own key; nothing here derives it from topicWidth or from any image
     * size setting.
     */
    override val topicHeight: NumberProperty?
        get() {
            return getNumberProperty("topicHeight")
        }

    /**
     * topicX and topicY are looked up separately, so one can be present while the other is null,
     * and callers must handle each null on its own.
     */
    override val topicX: NumberProperty?
        get() {
            return getNumberProperty("topicX")
        }

    override val topicY: NumberProperty?
        get() {
            return getNumberProperty("topicY")
        }

    /**
     * A DisabledProperty stored under this key also gives null, since it implements Property and
     * JsProperty but not BooleanProperty, so its throwing getters are never reached through this
     * accessor.
     */
    override val autoBalancedMapEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("autoBalancedMapEnabled")
        }

    /**
     * Colors, patterns and classes come back as StringProperty without parsing or validation; the
     * string is whatever the stored property holds.
     */
    override val boundaryBorderLineColor: StringProperty?
        get() {
            return getStringProperty("boundaryBorderLineColor")
        }

    override val boundaryBorderLineWidth: NumberProperty?
        get() {
            return getNumberProperty("boundaryBorderLineWidth")
        }

    override val boundaryBorderLinePattern: StringProperty?
        get() {
            return getStringProperty("boundaryBorderLinePattern")
        }

    override val boundaryFillColor: StringProperty?
        get() {
            return getStringProperty("boundaryFillColor")
        }

    override val boundaryFillPattern: StringProperty?
        get() {
            return getStringProperty("boundaryFillPattern")
        }

    /**
     * The combined font attributes entry and the separate bold, italic, family and size entries
     * below are independent keys; reading one never fills in or overrides another.
     */
    override val boundaryFontAttributes: FontAttributesProperty?
        get() {
            return getFontAttributesProperty("boundaryFontAttributes")
        }

    override val boundaryFontBold: BooleanProperty?
        get() {
            return getBooleanProperty("boundaryFontBold")
        }

    override val boundaryFontItalic: BooleanProperty?
        get() {
            return getBooleanProperty("boundaryFontItalic")
        }

    override val boundaryFontFamily: StringProperty?
        get() {
            return getStringProperty("boundaryFontFamily")
        }

    override val boundaryFontSize: NumberProperty?
        get() {
            return getNumberProperty("boundaryFontSize")
        }

    override val boundaryShapeClass: StringProperty?
        get() {
            return getStringProperty("boundaryShapeClass")
        }

    override val boundaryTextAlign: StringProperty?
        get() {
            return getStringProperty("boundaryTextAlign")
        }

    override val boundaryTextColor: StringProperty?
        get() {
            return getStringProperty("boundaryTextColor")
        }

    override val boundaryTextDecorationLineThrough: BooleanProperty?
        get() {
            return getBooleanProperty("boundaryTextDecorationLineThrough")
        }

    override val boundaryTextTransform: StringProperty?
        get() {
            return getStringProperty("boundaryTextTransform")
        }

    /**
     * cjkFontFamily has no fallback to globalFontFamily or to any per-element family; an absent
     * key simply yields null.
     */
    override val cjkFontFamily: StringProperty?
        get() {
            return getStringProperty("cjkFontFamily")
        }

    override val compactLayoutEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("compactLayoutEnabled")
        }

    override val floatingTopicFreePositioningEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("floatingTopicFreePositioningEnabled")
        }

    override val globalFontFamily: StringProperty?
        get() {
            return getStringProperty("globalFontFamily")
        }

    /**
     * Global line color and width are not consulted by the topic, relationship or summary line
     * getters; each of those reads only its own key.
     */
    override val globalLineColor: StringProperty?
        get() {
            return getStringProperty("globalLineColor")
        }

    override val globalLineWidth: NumberProperty?
        get() {
            return getNumberProperty("globalLineWidth")
        }

    override val justifyTopicAlignmentEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("justifyTopicAlignmentEnabled")
        }

    /**
     * The list slide settings, like the other slide visibility entries, are plain strings; no set
     * of allowed values is checked here.
     */
    override val listSlideDeliveryId: StringProperty?
        get() {
            return getStringProperty("listSlideDeliveryId")
        }

    override val listSlideLayoutId: StringProperty?
        get() {
            return getStringProperty("listSlideLayoutId")
        }

    override val listSlideVisibility: StringProperty?
        get() {
            return getStringProperty("listSlideVisibility")
        }

    override val mainBranchFreePositioningEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("mainBranchFreePositioningEnabled")
        }

    /**
     * Major and minor structure classes are separate string lookups; which one applies to a topic
     * is not decided in this class.
     */
    override val majorStructureClass: StringProperty?
        get() {
            return getStringProperty("majorStructureClass")
        }

    override val mapBackgroundColor: StringProperty?
        get() {
            return getStringProperty("mapBackgroundColor")
        }

    override val minorStructureClass: StringProperty?
        get() {
            return getStringProperty("minorStructureClass")
        }

    /**
     * These map-wide multi-branch keys are distinct from topicMultiBranchColorSet and
     * topicMultiBranchColoringEnabled further down; neither pair falls back to the other.
     */
    override val multiBranchColorSet: StringProperty?
        get() {
            return getStringProperty("multiBranchColorSet")
        }

    override val multiBranchColoringEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("multiBranchColoringEnabled")
        }

    /**
     * Begin and end arrow classes are independent lookups, so a relationship may have one, both or
     * neither set.
     */
    override val relationshipArrowBeginClass: StringProperty?
        get() {
            return getStringProperty("relationshipArrowBeginClass")
        }

    override val relationshipArrowEndClass: StringProperty?
        get() {
            return getStringProperty("relationshipArrowEndClass")
        }

    override val relationshipFontAttributes: FontAttributesProperty?
        get() {
            return getFontAttributesProperty("relationshipFontAttributes")
        }

    override val relationshipFontBold: BooleanProperty?
        get() {
            return getBooleanProperty("relationshipFontBold")
        }

    override val relationshipFontItalic: BooleanProperty?
        get() {
            return getBooleanProperty("relationshipFontItalic")
        }

    override val relationshipFontFamily: StringProperty?
        get() {
            return getStringProperty("relationshipFontFamily")
        }

    override val relationshipFontSize: NumberProperty?
        get() {
            return getNumberProperty("relationshipFontSize")
        }

    override val relationshipLineColor: StringProperty?
        get() {
            return getStringProperty("relationshipLineColor")
        }

    override val relationshipLineWidth: NumberProperty?
        get() {
            return getNumberProperty("relationshipLineWidth")
        }

    override val relationshipLinePattern: StringProperty?
        get() {
            return getStringProperty("relationshipLinePattern")
        }

    override val relationshipShapeClass: StringProperty?
        get() {
            return getStringProperty("relationshipShapeClass")
        }

    override val relationshipTextAlign: StringProperty?
        get() {
            return getStringProperty("relationshipTextAlign")
        }

    override val relationshipTextColor: StringProperty?
        get() {
            return getStringProperty("relationshipTextColor")
        }

    override val relationshipTextTransform: StringProperty?
        get() {
            return getStringProperty("relationshipTextTransform")
        }

    override val relationshipTextDecorationLineThrough: BooleanProperty?
        get() {
            return getBooleanProperty("relationshipTextDecorationLineThrough")
        }

    /**
     * Summary lookups cover only line, shape and slide visibility keys; this accessor offers no
     * summary font or text getters.
     */
    override val summaryLineColor: StringProperty?
        get() {
            return getStringProperty("summaryLineColor")
        }

    override val summaryLineWidth: NumberProperty?
        get() {
            return getNumberProperty("summaryLineWidth")
        }

    override val summaryLinePattern: StringProperty?
        get() {
            return getStringProperty("summaryLinePattern")
        }

    override val summaryShapeClass: StringProperty?
        get() {
            return getStringProperty("summaryShapeClass")
        }

    override val summarySlideVisibility: StringProperty?
        get() {
            return getStringProperty("summarySlideVisibility")
        }

    /**
     * taperedLineEnabled and topicTaperedLineEnabled are read from different keys and never
     * combined here.
     */
    override val taperedLineEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("taperedLineEnabled")
        }

    override val topicBorderLineColor: StringProperty?
        get() {
            return getStringProperty("topicBorderLineColor")
        }

    override val topicBorderLineWidth: NumberProperty?
        get() {
            return getNumberProperty("topicBorderLineWidth")
        }

    override val topicBorderLinePattern: StringProperty?
        get() {
            return getStringProperty("topicBorderLinePattern")
        }

    override val topicFillColor: StringProperty?
        get() {
            return getStringProperty("topicFillColor")
        }

    override val topicFillPattern: StringProperty?
        get() {
            return getStringProperty("topicFillPattern")
        }

    override val topicFontAttributes: FontAttributesProperty?
        get() {
            return getFontAttributesProperty("topicFontAttributes")
        }

    override val topicFontBold: BooleanProperty?
        get() {
            return getBooleanProperty("topicFontBold")
        }

    override val topicFontItalic: BooleanProperty?
        get() {
            return getBooleanProperty("topicFontItalic")
        }

    override val topicFontFamily: StringProperty?
        get() {
            return getStringProperty("topicFontFamily")
        }

    override val topicFontSize: NumberProperty?
        get() {
            return getNumberProperty("topicFontSize")
        }

    override val topicImageBorderLineColor: StringProperty?
        get() {
            return getStringProperty("topicImageBorderLineColor")
        }

    override val topicImageBorderLineWidth: NumberProperty?
        get() {
            return getNumberProperty("topicImageBorderLineWidth")
        }

    /**
     * Image height and width are returned as stored; topicImageLockRatio is just another lookup,
     * so no ratio is applied between them here.
     */
    override val topicImageHeight: NumberProperty?
        get() {
            return getNumberProperty("topicImageHeight")
        }

    override val topicImageLockRatio: BooleanProperty?
        get() {
            return getBooleanProperty("topicImageLockRatio")
        }

    override val topicImageShadowVisible: BooleanProperty?
        get() {
            return getBooleanProperty("topicImageShadowVisible")
        }

    override val topicImageWidth: NumberProperty?
        get() {
            return getNumberProperty("topicImageWidth")
        }

    /**
     * topicLineClass and topicLineArrowEndClass are separate keys, and unlike relationships there
     * is no begin arrow class for topic lines.
     */
    override val topicLineClass: StringProperty?
        get() {
            return getStringProperty("topicLineClass")
        }

    override val topicLineArrowEndClass: StringProperty?
        get() {
            return getStringProperty("topicLineArrowEndClass")
        }

    override val topicLineColor: StringProperty?
        get() {
            return getStringProperty("topicLineColor")
        }

    override val topicLineWidth: NumberProperty?
        get() {
            return getNumberProperty("topicLineWidth")
        }

    override val topicLinePattern: StringProperty?
        get() {
            return getStringProperty("topicLinePattern")
        }

    override val topicMultiBranchColoringEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("topicMultiBranchColoringEnabled")
        }

    override val topicMultiBranchColorSet: StringProperty?
        get() {
            return getStringProperty("topicMultiBranchColorSet")
        }

    /**
     * Numbering spans three keys, this pattern string plus two booleans; each is looked up on its
     * own, so the pattern can be present while starts-here or tiered is null.
     */
    override val topicNumberPattern: StringProperty?
        get() {
            return getStringProperty("topicNumberPattern")
        }

    override val topicNumberStartsHere: BooleanProperty?
        get() {
            return getBooleanProperty("topicNumberStartsHere")
        }

    override val topicNumberTiered: BooleanProperty?
        get() {
            return getBooleanProperty("topicNumberTiered")
        }

    override val topicOverlappingEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("topicOverlappingEnabled")
        }

    /**
     * topicQuickStyle is a plain string lookup; nothing here expands it into the individual topic
     * style getters.
     */
    override val topicQuickStyle: StringProperty?
        get() {
            return getStringProperty("topicQuickStyle")
        }

    override val topicShapeClass: StringProperty?
        get() {
            return getStringProperty("topicShapeClass")
        }

    /**
     * Topic slide image placement and slide visibility are strings with no checked set of values.
     */
    override val topicSlideImagePlacement: StringProperty?
        get() {
            return getStringProperty("topicSlideImagePlacement")
        }

    override val topicSlideVisibility: StringProperty?
        get() {
            return getStringProperty("topicSlideVisibility")
        }

    override val topicTaperedLineEnabled: BooleanProperty?
        get() {
            return getBooleanProperty("topicTaperedLineEnabled")
        }

    override val topicTextAlign: StringProperty?
        get() {
            return getStringProperty("topicTextAlign")
        }

    override val topicTextColor: StringProperty?
        get() {
            return getStringProperty("topicTextColor")
        }

    override val topicTextDecorationLineThrough: BooleanProperty?
        get() {
            return getBooleanProperty("topicTextDecorationLineThrough")
        }

    /**
     * New settings follow the same pattern, a getter whose key string matches the map's key
     * exactly, since a misspelled key still compiles and only ever yields null.
     */
    override val topicTextTransform: StringProperty?
        get() {
            return getStringProperty("topicTextTransform")
        }
}
