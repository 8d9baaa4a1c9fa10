/*
 * Declares one typed property getter per style or layout setting, grouped by name prefix:
 * boundary, map, topic, relationship, summary, structure, global, branch coloring, numbering,
 * slide, image and list entries. Each getter's value type is fixed by the interface it returns:
 * NumberProperty carries an Int, while the string, boolean and font-attribute getters use their
 * own property interfaces. The interface fixes only the names and types callers read; where the
 * values come from is left to implementations.
 */
package tech.cylato.fromsnowdance.property

interface PropertiesAccessor {
    val boundaryFontFamily: StringProperty
    val boundaryFontItalic: BooleanProperty
    val boundaryFontBold: BooleanProperty
    /**
     * NumberProperty is Property<Int>, so this size, like every width, height, position and line
     * width below, holds whole numbers only; a JSON value of 11.5 read through
     * PropertyDeserializer's toInt() becomes 11.
     */
    val boundaryFontSize: NumberProperty
    val boundaryFillColor: StringProperty
    /**
     * A separate getter from the family, italic, bold and size entries above it; nothing here
     * keeps them in step.
     */
    val boundaryFontAttributes: FontAttributesProperty
    val boundaryTextColor: StringProperty
    val boundaryTextTransform: StringProperty
    val boundaryTextDecorationLineThrough: BooleanProperty
    val boundaryTextAlign: StringProperty
    val boundaryFillPattern: StringProperty
    val boundaryShapeClass: StringProperty
    val boundaryBorderLineColor: StringProperty
    val boundaryBorderLinePattern: StringProperty
    val boundaryBorderLineWidth: NumberProperty
    /**
     * The only map-prefixed getter, placed between the boundary and topic groups.
     */
    val mapBackgroundColor: StringProperty
    val topicWidth: NumberProperty
    /**
     * Topic position and size (topicX, topicY, topicWidth, topicHeight) are all Int values.
     */
    val topicX: NumberProperty
    val topicY: NumberProperty
    val topicQuickStyle: StringProperty
    val topicFontFamily: StringProperty
    val topicFontItalic: BooleanProperty
    val topicFontBold: BooleanProperty
    val topicFontSize: NumberProperty
    val topicFontAttributes: FontAttributesProperty
    val topicTextColor: StringProperty
    val topicTextTransform: StringProperty
    val topicTextDecorationLineThrough: BooleanProperty
    val topicTextAlign: StringProperty
    val topicHeight: NumberProperty
    val topicLineWidth: NumberProperty
    val topicLineColor: StringProperty
    val topicLinePattern: StringProperty
    val topicTaperedLineEnabled: BooleanProperty
    val topicLineClass: StringProperty
    val topicLineArrowEndClass: StringProperty
    val topicShapeClass: StringProperty
    val topicBorderLineWidth: NumberProperty
    val topicBorderLineColor: StringProperty
    val topicBorderLinePattern: StringProperty
    val topicFillColor: StringProperty
    val topicFillPattern: StringProperty
    val topicOverlappingEnabled: BooleanProperty
    val relationshipFontFamily: StringProperty
    val relationshipFontItalic: BooleanProperty
    val relationshipFontBold: BooleanProperty
    val relationshipFontSize: NumberProperty
    val relationshipFontAttributes: FontAttributesProperty
    val relationshipTextColor: StringProperty
    val relationshipTextTransform: StringProperty
    val relationshipTextDecorationLineThrough: BooleanProperty
    val relationshipTextAlign: StringProperty
    val relationshipLineWidth: NumberProperty
    val relationshipLineColor: StringProperty
    val relationshipLinePattern: StringProperty
    val relationshipShapeClass: StringProperty
    val relationshipArrowEndClass: StringProperty
    val relationshipArrowBeginClass: StringProperty
    val summaryLineWidth: NumberProperty
    val summaryLineColor: StringProperty
    val summaryLinePattern: StringProperty
    val summaryShapeClass: StringProperty
    val majorStructureClass: StringProperty
    val minorStructureClass: StringProperty
    /**
     * The global line and font entries each stand alone; cjkFontFamily is a separate string from
     * globalFontFamily.
     */
    val globalLineColor: StringProperty
    val globalFontFamily: StringProperty
    val cjkFontFamily: StringProperty
    val globalLineWidth: NumberProperty
    val mainBranchFreePositioningEnabled: BooleanProperty
    /**
     * Topic-prefixed and unprefixed forms both exist for branch coloring and tapered lines
     * (compare multiBranchColoringEnabled and taperedLineEnabled); each is its own getter, and
     * this interface does not link them.
     */
    val topicMultiBranchColoringEnabled: BooleanProperty
    val topicMultiBranchColorSet: StringProperty
    val taperedLineEnabled: BooleanProperty
    val multiBranchColoringEnabled: BooleanProperty
    val multiBranchColorSet: StringProperty
    val compactLayoutEnabled: BooleanProperty
    val floatingTopicFreePositioningEnabled: BooleanProperty
    val justifyTopicAlignmentEnabled: BooleanProperty
    /**
     * Numbering settings are two boolean flags followed by the string topicNumberPattern.
     */
    val topicNumberStartsHere: BooleanProperty
    val topicNumberTiered: BooleanProperty
    val topicNumberPattern: StringProperty
    val topicSlideVisibility: StringProperty
    val topicSlideImagePlacement: StringProperty
    val topicImageBorderLineColor: StringProperty
    val topicImageBorderLineWidth: NumberProperty
    val topicImageWidth: NumberProperty
    val topicImageHeight: NumberProperty
    val topicImageLockRatio: BooleanProperty
    val topicImageShadowVisible: BooleanProperty
    /**
     * The list slide identifiers and visibility are plain strings; this interface puts no
     * constraint on their format.
     */
    val listSlideDeliveryId: StringProperty
    val listSlideLayoutId: StringProperty
    val listSlideVisibility: StringProperty
    val summarySlideVisibility: StringProperty
    val autoBalancedMapEnabled: BooleanProperty
}
