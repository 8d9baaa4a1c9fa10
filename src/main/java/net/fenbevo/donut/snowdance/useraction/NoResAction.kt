/*
 * Lists ActionEnum identifiers that carry no icon or title resource, unlike the IconAction,
 * TitleAction and TitleIconAction enums in this package.
 */
package net.fenbevo.donut.snowdance.useraction

import net.fenbevo.donut.common.ActionEnum

enum class NoResAction : ActionEnum {
    FocusCenter,
    OutlineTapNode,
    PrepareSharing,
    PrepareSharingWithoutWatermark,
    ShowShareActivity,
    SelectTopic,
    OnPickFromGalleryResult,
    OnPickFromCameraResult,
    OnPickAttachmentResult,
    GotoPlayWebVideo,
    GotoPitch,
    GotoPurchase,
    ChangeTitle,
    SwitchToNormal,
    ToggleFold,
    ZoomInit,
    ZoomIn,
    ZoomOut,
    OutlineNavigateUp,
    OutlineNavigateDown,
    OutlineInsertTopicAfter,
    OutlineInsertTopicBefore,
    AddTopicBefore,
    /**
     * These four constants share names with the Navigate subclasses in this package, which are
     * UserAction classes, so code here must qualify them as NoResAction.NavigateUp and so on.
     */
    NavigateUp,
    NavigateDown,
    NavigateLeft,
    NavigateRight,
    ApproveDataStructureMigrating,
    ChangeQuickStyle,
    TogglePreparingMultiSelect,
    StartContiguousEditing,
    FinishContiguousEditing,
    MultiSelectTopicUpward,
    MultiSelectTopicDownward,
    MultiSelectTopicLeftward,
    MultiSelectTopicRightward,
    ImportPortableStyle,
    ImportSharedPastePayload,
    SyncClipboardFromSystem,
    RepairDocument,
    LoadTaskImage,
    SyncSubscriptionState,
    RemoveMarker,
    ClearTopicsNumbering,
    /**
     * Likewise distinct from the DoNothing object, which is a UserAction.
     */
    DoNothing,
    ;
}
