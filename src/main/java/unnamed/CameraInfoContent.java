/*
 * Renders one of several Compose-style UI blocks, chosen by the byte kind. Kind 0 is a sheet for a
 * scanned link, Wi‑Fi or text target with its action buttons; kind 1 is a lazy layout wired to a
 * prefetch scheduler; kind 2 is a labelled field that rejects blank labels; kind 3 is a list of
 * camera capability rows; any other kind is a titled, selectable lazy column. The four Object
 * fields carry each kind's inputs and are cast on every render, so whoever fills them must use the
 * types that kind expects. Every branch follows one composer protocol: skip when the change mask
 * allows it, open groups and nodes in a fixed order, and keep lambdas and derived objects in
 * remembered slots that are rebuilt only when their keys change. Vector icons are built the first
 * time they are drawn and then kept in static fields shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Choreographer;
import android.view.Display;
import android.view.View;

import androidx.collection.MutableScatterMap;
import androidx.compose.foundation.lazy.layout.PrefetchScheduler;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import com.raldevex.cameractrl.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * A single class serves every kind: render dispatches on the kind byte and reads its inputs from
 * four untyped slots instead of typed fields. This is why each branch begins by casting the slots
 * and the three render arguments.
 */
public final class CameraInfoContent implements ComposeBlock {
    /**
     * Set once in the constructor and only read afterwards. render switches on it; kind 3
     * delegates to drawCameraRows, and every value outside 0 to 3 falls to the default list
     * branch.
     */
    public final byte kind;
    /**
     * First input slot, cast according to kind: ScanTarget for 0, a ScanFlow that may be null for
     * 1, BiInvokable for 2, and String for 3 and for the default title.
     */
    public Object placeholder;
    /**
     * Second input slot: ScannedText for 0, Modifier for 1, FieldOptions for 2, CameraInfo for 3,
     * and the item List for the default branch.
     */
    public Object cameraInfo;
    /**
     * Third input slot: Context for 0, MeasureBlock for 1, ComposeBlock for 2, the labels Map for
     * 3, and the current selection object for the default branch.
     */
    public Object labelMap;
    /**
     * Fourth input slot: the dismiss Producer for 0, ContentFactory for 1, Producer for 2, the
     * ArrayList of CameraInfo siblings for 3, and the selection callback Invokable for the
     * default branch.
     */
    public Object cameraList;

    /**
     * Only the kind is set here; the four slots stay null until the caller assigns them. Most
     * branches cast and dereference the slots directly, so they must be filled before the first
     * render.
     */
    public CameraInfoContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object render(Object scope, Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                // These four node setters are applied to every layout node this case creates,
                // first the outer column and later the inner button row. Each node gets its
                // measure policy, locals, key hash and modifier in the same order.
                ComposeSlot setModifier = EmptyMarker.setModifier;
                ComposeSlot setKeyHash = EmptyMarker.setKeyHash;
                ComposeSlot setLocalMap = EmptyMarker.setLocalMap;
                ComposeSlot setMeasurePolicy = EmptyMarker.setMeasurePolicy;
                ScanTarget scanTarget = (ScanTarget) this.placeholder;
                ScannedText scannedText = (ScannedText) this.cameraInfo;
                Context context = (Context) this.labelMap;
                Producer producer = (Producer) this.cameraList;

                ComposeScope composeScope = (ComposeScope) scope;
                Composer composer0 = (Composer) composer;
                int changed2 = (Integer) changed;
                composeScope.getClass();
                // Calls shouldExecute with bit 0 and a flag that is false only when bits 0 and 4
                // of the mask equal exactly 16. For example, 16 gives false and 17 gives true.
                // When shouldExecute returns false, skipToGroupEnd keeps the previous output and
                // render returns at once.
                if (!composer0.shouldExecute((changed2 & 17) != 16, changed2 & 1)) {
                    composer0.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ButtonStyle buttonStyle = SpacerUtils.fillWidth;
                // The column modifier is the full-width base wrapped in symmetric padding of 20,
                // then in one-sided padding of 24 through paddingEach. The result is materialized
                // below and set on the column node.
                Modifier paddedModifier = ComposeUtils.paddingEach(
                        ComposeUtils.paddingSymmetric(buttonStyle, 20.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 24.0f, 7);
                ColumnPolicy columnPolicy = ColumnAlignment.columnMeasurePolicy(ScanEffects.topArrangement,
                        EmptyMarker.startAlignment, composer0, 0);
                // The compound key hash, current locals and materialized modifier are captured
                // before the node starts, so they describe this position in the composition. They
                // are written onto the node as soon as it is created or reused.
                int iHashCode = Long.hashCode(composer0.getCompositeKeyHashCode());
                CompositionLocalMap locals = composer0.getCurrentCompositionLocalMap();
                Modifier materialized = ListsKt.materializeModifier(composer0, paddedModifier);
                ComposeUiNode.Companion.getClass();
                // Starts a reusable node. While inserting, a new node is built from
                // nodeConstructor; otherwise the existing node is reused. In both cases the
                // setters below update it, and the matching close is the final endGroup(true) of
                // this case.
                composer0.startReusableNode();
                NodeConstructor nodeConstructor = LayoutInfo.nodeConstructor;
                if (composer0.getInserting()) {
                    composer0.createNode(nodeConstructor);
                } else composer0.useNode();
                MiscUtils.setNodeValue(setMeasurePolicy, composer0, columnPolicy);
                MiscUtils.setNodeValue(setLocalMap, composer0, locals);
                NetworkMapper.updateKeyHash(iHashCode, composer0, setKeyHash, composer0);
                MiscUtils.setNodeValue(setModifier, composer0, materialized);
                // Computed once because it decides both the title string here and the body branch
                // further down.
                boolean isLink = scanTarget instanceof LinkTarget;
                int resId;
                if (isLink) {
                    resId = R.string.scan_link;
                } else if (scanTarget instanceof WifiTarget) {
                    resId = R.string.scan_wifi;
                } else {
                    // A ScanTarget that is none of the three known subtypes reaches noWhenBranch,
                    // and render returns null before any title is drawn.
                    if (!(scanTarget instanceof TextTarget)) {
                        ErrorHandler.noWhenBranch();
                        return null;
                    }
                    resId = R.string.scan_text;
                }
                String title = StringResourcesKt.stringResource(resId, composer0);
                // Format names use underscores, and replacing them with spaces makes them
                // readable. For example, a link target with format DATA_MATRIX shows the link
                // title, a spaced middle dot, then DATA MATRIX.
                String display = scannedText.format.replace('_', ' ');
                String text = title + " \u00b7 " + display;
                // Draws the combined title with default color and arguments. A 10-unit spacer then
                // separates it from the body that depends on the target type.
                ButtonIcon.sheetTitle(text, null, 0L, composer0, 0, 6);
                EmptyModifier modifierBase = EmptyModifier.instance;
                IconCacheRef.spacer(composer0, SpacerUtils.height(modifierBase, 10.0f));
                if (isLink) {
                    // Each body branch opens a replace group under its own key. Switching the
                    // target type therefore replaces the previous body instead of reusing its
                    // slots.
                    composer0.startReplaceGroup(-1823249035);
                    // LinkAction variant 0 carries the target into the composable lambda drawn
                    // inside the content card.
                    LinkAction linkAction = new LinkAction((byte) 0);
                    linkAction.target = scanTarget;
                    // Keeps the target store ordered before any later store that publishes
                    // linkAction, so code that sees the object also sees its target. Every
                    // storeStoreFence in this class plays the same role for the object built just
                    // before it.
                    VarHandle.storeStoreFence();
                    KeyIcons.contentCard(null, MiscUtils2.composableLambda(1675537577, linkAction, composer0), composer0, 48);
                    String note = StringResourcesKt.stringResource(R.string.scan_open_note, composer0);
                    TextStyle textStyle = TextStyles.small;
                    // The muted color comes from the palette the theme local provides; every
                    // secondary note in this class uses it.
                    long j = ((Palette) composer0.consume(ThemeLocals.colors)).muted;
                    TextKt.text(note, ComposeUtils.paddingEach(modifierBase, 0.0f, 8.0f, 0.0f, 0.0f, 13), j, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, textStyle, composer0, 48, 0, 131064);
                    IconCacheRef.spacer(composer0, SpacerUtils.height(modifierBase, 14.0f));
                    String openLabel = StringResourcesKt.stringResource(R.string.scan_open, composer0);
                    ImageVector openIcon = StringResourcesKt.openInBrowserIcon;
                    // On first use the open icon is built from path commands on a 24-unit canvas
                    // with a black solid fill. It is then stored in
                    // StringResourcesKt.openInBrowserIcon, so later renders skip the path work
                    // entirely.
                    if (openIcon == null) {
                        ImageVectorBuilder openBuilder = new ImageVectorBuilder("Outlined.OpenInBrowser",
                                24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = IconDefaults.defaultFillType;
                        SolidColor chromeFill = new SolidColor(ColorValues.black);
                        StateListener openPath = new StateListener((byte) 27);
                        openPath.moveTo(19.0f, 4.0f);
                        openPath.lineTo(5.0f, 4.0f);
                        openPath.curveToRelative(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        openPath.verticalLineToRelative(12.0f);
                        openPath.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
                        openPath.horizontalLineToRelative(4.0f);
                        openPath.verticalLineToRelative(-2.0f);
                        openPath.lineTo(5.0f, 18.0f);
                        openPath.lineTo(5.0f, 8.0f);
                        openPath.horizontalLineToRelative(14.0f);
                        openPath.verticalLineToRelative(10.0f);
                        openPath.horizontalLineToRelative(-4.0f);
                        openPath.verticalLineToRelative(2.0f);
                        openPath.horizontalLineToRelative(4.0f);
                        openPath.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        openPath.lineTo(21.0f, 6.0f);
                        openPath.curveToRelative(0.0f, -1.1f, -0.89f, -2.0f, -2.0f, -2.0f);
                        openPath.close();
                        openPath.moveTo(12.0f, 10.0f);
                        openPath.lineToRelative(-4.0f, 4.0f);
                        openPath.horizontalLineToRelative(3.0f);
                        openPath.verticalLineToRelative(6.0f);
                        openPath.horizontalLineToRelative(2.0f);
                        openPath.verticalLineToRelative(-6.0f);
                        openPath.horizontalLineToRelative(3.0f);
                        openPath.lineToRelative(-4.0f, -4.0f);
                        openPath.close();
                        ImageVectorBuilder.addPath(openBuilder, (ArrayList) openPath.nodes, chromeFill);
                        openIcon = openBuilder.build();
                        StringResourcesKt.openInBrowserIcon = openIcon;
                    }
                    ImageVector openVector = openIcon;
                    // The click handler is rebuilt only when the context or target is a different
                    // instance, or when the slot still holds the UnitHolder.empty sentinel on
                    // first composition. Otherwise the same LinkClick is passed again, which keeps
                    // the button's argument stable across recompositions.
                    boolean dirty = composer0.changedInstance(context) | composer0.changedInstance(scanTarget);
                    Object nextValue = composer0.rememberedValue();
                    if (dirty || nextValue == UnitHolder.empty) {
                        LinkClick linkClick = new LinkClick((byte) 0);
                        nextValue = linkClick;
                        linkClick.context = context;
                        linkClick.target = scanTarget;
                        VarHandle.storeStoreFence();
                        composer0.updateRememberedValue(nextValue);
                    }
                    ButtonIcon.labeledButton(
                            openLabel, (Producer) nextValue, buttonStyle, openVector, false, 0L, 0L, composer0, 384, 112);
                    // Closes the link body group. endGroup(false) closes a plain group, unlike the
                    // endGroup(true) calls that close the node groups opened with
                    // startReusableNode.
                    composer0.endReplaceGroup();
                } else if (scanTarget instanceof WifiTarget) {
                    composer0.startReplaceGroup(-1822413771);
                    String networkLabel = StringResourcesKt.stringResource(R.string.scan_wifi_name, composer0);
                    // The Wi‑Fi fields are copied into locals because they feed both the visible
                    // rows and the remembered suggestion built further down.
                    WifiTarget wifiTarget = (WifiTarget) scanTarget;
                    boolean hidden = wifiTarget.hidden;
                    WifiSecurity security = wifiTarget.security;
                    String ssid = wifiTarget.ssid;
                    String password = wifiTarget.password;
                    LabelValueRow.row(networkLabel, ssid, composer0, 0);
                    String securityLabel = StringResourcesKt.stringResource(R.string.scan_wifi_security, composer0);
                    // Security is mapped by enum ordinal 0 to 4 to a label. Any other ordinal
                    // means a constant this switch does not handle; it goes to noWhenBranch and
                    // render returns null.
                    int ordinal = security.ordinal();
                    int securityResId;
                    if (ordinal == 0) {
                        securityResId = R.string.scan_wifi_sec_open;
                    } else if (ordinal == 1) {
                        securityResId = R.string.scan_wifi_sec_wep;
                    } else if (ordinal == 2) {
                        securityResId = R.string.scan_wifi_sec_wpa;
                    } else if (ordinal == 3) {
                        securityResId = R.string.scan_wifi_sec_sae;
                    } else if (ordinal == 4) {
                        securityResId = R.string.scan_wifi_sec_unknown;
                    } else {
                        ErrorHandler.noWhenBranch();
                        return null;
                    }
                    LabelValueRow.row(
                            securityLabel, StringResourcesKt.stringResource(securityResId, composer0), composer0, 0);
                    // Optional rows open a group in both cases, each under a distinct key. The
                    // present and absent cases thus occupy different groups even though the absent
                    // one is empty.
                    if (password != null) {
                        composer0.startReplaceGroup(-1822247146);
                        String passwordLabel = StringResourcesKt.stringResource(R.string.scan_wifi_password, composer0);
                        LabelValueRow.row(passwordLabel, password, composer0, 0);
                    } else {
                        composer0.startReplaceGroup(-1822247147);
                    }
                    composer0.endReplaceGroup();
                    // A note is shown only for hidden networks, in the muted small style, with the
                    // same present/absent group pairing as the password row.
                    if (hidden) {
                        composer0.startReplaceGroup(-1822143885);
                        String hiddenLabel = StringResourcesKt.stringResource(R.string.scan_wifi_hidden, composer0);
                        TextStyle textStyle = TextStyles.small;
                        long j2 = ((Palette) composer0.consume(ThemeLocals.colors)).muted;
                        TextKt.text(hiddenLabel, null, j2, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer0,
                                0, 0, 131066);
                    } else composer0.startReplaceGroup(-1822050668);
                    composer0.endReplaceGroup();
                    IconCacheRef.spacer(composer0, SpacerUtils.height(modifierBase, 14.0f));
                    // The suggestion is keyed on the WifiTarget by equality through changed, not
                    // by identity. A null result is remembered too; because null is not the empty
                    // sentinel, a target that yields no suggestion is not rebuilt on every
                    // recomposition.
                    boolean dirty2 = composer0.changed(wifiTarget);
                    Object nextValue2 = composer0.rememberedValue();
                    if (dirty2 || nextValue2 == UnitHolder.empty) {
                        WifiNetworkSuggestion built;
                        // WEP and unknown security, or a missing passphrase, yield no suggestion
                        buildSuggestion:
                        {
                            Object result;
                            try {
                                // Starts the builder with the SSID. Ordinal 0 adds no passphrase,
                                // 2 sets a WPA2 passphrase and 3 a WPA3 passphrase.
                                WifiNetworkSuggestion.Builder setSsid = new WifiNetworkSuggestion.Builder().setSsid(ssid);
                                setSsid.getClass();
                                int securityOrdinal = security.ordinal();
                                // Example traces: ordinal 1 fails both inner tests and reaches the
                                // null break. Ordinal 2 with a password sets WPA2. Ordinal 3 with
                                // a null password also breaks out with null.
                                if (securityOrdinal != 0) {
                                    if (securityOrdinal != 2) {
                                        if (securityOrdinal != 3 || password == null) {
                                            built = null;
                                            break buildSuggestion;
                                        }
                                        setSsid.setWpa3Passphrase(password).getClass();
                                    } else {
                                        if (password == null) {
                                            built = null;
                                            break buildSuggestion;
                                        }
                                        setSsid.setWpa2Passphrase(password).getClass();
                                    }
                                }
                                // The builder is flagged only when the scanned target says hidden,
                                // so the suggestion matches that flag.
                                if (hidden) {
                                    setSsid.setIsHiddenSsid(true);
                                }
                                result = setSsid.build();
                            } catch (Throwable th) {
                                result = ResultKt.createFailure(th);
                            }
                            built = (WifiNetworkSuggestion) (result instanceof kotlin.Result.Failure ? null : result);
                        }
                        composer0.updateRememberedValue(built);
                        nextValue2 = built;
                    }
                    WifiNetworkSuggestion suggestion = (WifiNetworkSuggestion) nextValue2;
                    // A usable suggestion gets a connect button with a Wi‑Fi icon and a muted note
                    // below it. A null suggestion gets only the unsupported text, under a
                    // different group key.
                    if (suggestion != null) {
                        composer0.startReplaceGroup(-1821853880);
                        String connectLabel = StringResourcesKt.stringResource(R.string.scan_wifi_connect, composer0);
                        // On first use the Wi‑Fi icon is built from three closed path segments
                        // with a black fill and cached in WifiIcons.wifiIcon.
                        ImageVector wifiIcon = WifiIcons.wifiIcon;
                        if (wifiIcon == null) {
                            ImageVectorBuilder wifiBuilder = new ImageVectorBuilder("Outlined.Wifi", 24.0f, 24.0f, 24.0f,
                                    24.0f, 0L, 0, false, 96);
                            int fillType = IconDefaults.defaultFillType;
                            SolidColor wifiFill = new SolidColor(ColorValues.black);
                            StateListener wifiPath = new StateListener((byte) 27);
                            wifiPath.moveTo(1.0f, 9.0f);
                            wifiPath.lineToRelative(2.0f, 2.0f);
                            wifiPath.curveToRelative(4.97f, -4.97f, 13.03f, -4.97f, 18.0f, 0.0f);
                            wifiPath.lineToRelative(2.0f, -2.0f);
                            wifiPath.curveTo(16.93f, 2.93f, 7.08f, 2.93f, 1.0f, 9.0f);
                            wifiPath.close();
                            wifiPath.moveTo(9.0f, 17.0f);
                            wifiPath.lineToRelative(3.0f, 3.0f);
                            wifiPath.lineToRelative(3.0f, -3.0f);
                            wifiPath.curveToRelative(-1.65f, -1.66f, -4.34f, -1.66f, -6.0f, 0.0f);
                            wifiPath.close();
                            wifiPath.moveTo(5.0f, 13.0f);
                            wifiPath.lineToRelative(2.0f, 2.0f);
                            wifiPath.curveToRelative(2.76f, -2.76f, 7.24f, -2.76f, 10.0f, 0.0f);
                            wifiPath.lineToRelative(2.0f, -2.0f);
                            wifiPath.curveTo(15.14f, 9.14f, 8.87f, 9.14f, 5.0f, 13.0f);
                            wifiPath.close();
                            ImageVectorBuilder.addPath(wifiBuilder, (ArrayList) wifiPath.nodes, wifiFill);
                            wifiIcon = wifiBuilder.build();
                            WifiIcons.wifiIcon = wifiIcon;
                        }
                        ButtonStyle spacerModifier = SpacerUtils.fillWidth;
                        // The connect handler is keyed on the identities of the suggestion and the
                        // context. ConnectClick variant 14 holds the suggestion in its value field
                        // alongside the context.
                        boolean dirty3 = composer0.changedInstance(suggestion) | composer0.changedInstance(context);
                        Object nextValue3 = composer0.rememberedValue();
                        if (dirty3 || nextValue3 == UnitHolder.empty) {
                            ConnectClick connectClick = new ConnectClick((byte) 14);
                            nextValue3 = connectClick;
                            connectClick.value = suggestion;
                            connectClick.context = context;
                            VarHandle.storeStoreFence();
                            composer0.updateRememberedValue(nextValue3);
                        }
                        ButtonIcon.labeledButton(
                                connectLabel, (Producer) nextValue3, spacerModifier, wifiIcon, false, 0L, 0L, composer0, 384, 112);
                        // This note sits 8 units below the button through paddingEach, drawn in
                        // the muted small style.
                        String systemUiNote = StringResourcesKt.stringResource(R.string.scan_wifi_note, composer0);
                        TextStyle textStyle2 = TextStyles.small;
                        long j3 = ((Palette) composer0.consume(ThemeLocals.colors)).muted;
                        TextKt.text(systemUiNote, ComposeUtils.paddingEach(modifierBase, 0.0f, 8.0f, 0.0f, 0.0f, 13), j3,
                                0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle2, composer0, 48, 0, 131064);
                        composer0.endReplaceGroup();
                    } else {
                        // Reached when the remembered suggestion is null: ordinal 1 or 4, a
                        // missing passphrase for 2 or 3, or a builder that threw.
                        composer0.startReplaceGroup(-1821223154);
                        String unsupportedLabel = StringResourcesKt.stringResource(R.string.scan_wifi_unsupported, composer0);
                        TextStyle textStyle3 = TextStyles.small;
                        long j4 = ((Palette) composer0.consume(ThemeLocals.colors)).muted;
                        TextKt.text(unsupportedLabel, null, j4, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle3,
                                composer0, 0, 0, 131066);
                        composer0.endReplaceGroup();
                    }
                    // When a password exists, a second full-width button gets ConnectClick variant
                    // 15 holding the password. That handler is keyed on the context's identity and
                    // the password's equality. Without a password the branch still opens and
                    // closes an empty group.
                    if (password != null) {
                        composer0.startReplaceGroup(-1821050670);
                        IconCacheRef.spacer(composer0, SpacerUtils.height(modifierBase, 10.0f));
                        boolean dirty4 = composer0.changedInstance(context) | composer0.changed(password);
                        Object nextValue4 = composer0.rememberedValue();
                        if (dirty4 || nextValue4 == UnitHolder.empty) {
                            ConnectClick copyClick = new ConnectClick((byte) 15);
                            nextValue4 = copyClick;
                            copyClick.value = password;
                            copyClick.context = context;
                            VarHandle.storeStoreFence();
                            composer0.updateRememberedValue(nextValue4);
                        }
                        ButtonIcon.iconButton(
                                (Producer) nextValue4, SpacerUtils.fillWidth, false, UnitColors.passwordContent, composer0, 3120);
                        composer0.endReplaceGroup();
                    } else {
                        composer0.startReplaceGroup(-1821050671);
                        composer0.endReplaceGroup();
                    }
                    // Closes the Wi‑Fi body group after the nested suggestion and password groups
                    // are already closed. Groups must close in reverse order of opening.
                    composer0.endReplaceGroup();
                } else {
                    // An unknown subtype opens and closes a group before noWhenBranch, so the
                    // group nesting stays balanced up to the point where render returns null.
                    if (!(scanTarget instanceof TextTarget)) {
                        composer0.startReplaceGroup(-2137023968);
                        composer0.endReplaceGroup();
                        ErrorHandler.noWhenBranch();
                        return null;
                    }
                    composer0.startReplaceGroup(-1820552810);
                    // Text targets reuse LinkAction as variant 1, shown inside the same content
                    // card as links but with a different lambda key.
                    LinkAction textAction = new LinkAction((byte) 1);
                    textAction.target = scanTarget;
                    VarHandle.storeStoreFence();
                    KeyIcons.contentCard(null, MiscUtils2.composableLambda(812209201, textAction, composer0), composer0, 48);
                    composer0.endReplaceGroup();
                }
                IconCacheRef.spacer(composer0, SpacerUtils.height(modifierBase, 10.0f));
                // The second node is a row spaced 10 apart with top alignment. It follows the same
                // node protocol as the column and is closed by endGroup(true) after its two
                // buttons.
                RowPolicy rowPolicy = CardDefaults.rowMeasurePolicy(ScanEffects.spacedBy(10.0f), EmptyMarker.topAlignment,
                        composer0, 6);
                int iHashCode2 = Long.hashCode(composer0.getCompositeKeyHashCode());
                CompositionLocalMap locals2 = composer0.getCurrentCompositionLocalMap();
                Modifier materialized2 = ListsKt.materializeModifier(composer0, modifierBase);
                ComposeUiNode.Companion.getClass();
                composer0.startReusableNode();
                if (composer0.getInserting()) {
                    composer0.createNode(nodeConstructor);
                } else composer0.useNode();
                MiscUtils.setNodeValue(setMeasurePolicy, composer0, rowPolicy);
                MiscUtils.setNodeValue(setLocalMap, composer0, locals2);
                NetworkMapper.updateKeyHash(iHashCode2, composer0, setKeyHash, composer0);
                MiscUtils.setNodeValue(setModifier, composer0, materialized2);
                // Both row buttons rebuild their LinkClick (variants 1 and 2) on the same keys,
                // the identities of context and target. Each reads its own remembered slot in call
                // order, so the two remember blocks must stay in this order.
                boolean dirty5 = composer0.changedInstance(context) | composer0.changedInstance(scanTarget);
                Object nextValue5 = composer0.rememberedValue();
                if (dirty5 || nextValue5 == UnitHolder.empty) {
                    LinkClick copyAction = new LinkClick((byte) 1);
                    nextValue5 = copyAction;
                    copyAction.target = scanTarget;
                    copyAction.context = context;
                    VarHandle.storeStoreFence();
                    composer0.updateRememberedValue(nextValue5);
                }
                // equalWeight gives both row buttons the same weight, so they split the row width
                // evenly.
                ButtonIcon.iconButton((Producer) nextValue5, RowWeights.equalWeight(), false, UnitColors.primaryContent,
                        composer0, 3072);
                boolean dirty6 = composer0.changedInstance(context) | composer0.changedInstance(scanTarget);
                Object nextValue6 = composer0.rememberedValue();
                if (dirty6 || nextValue6 == UnitHolder.empty) {
                    LinkClick copyAction2 = new LinkClick((byte) 2);
                    nextValue6 = copyAction2;
                    copyAction2.target = scanTarget;
                    copyAction2.context = context;
                    VarHandle.storeStoreFence();
                    composer0.updateRememberedValue(nextValue6);
                }
                ButtonIcon.iconButton(
                        (Producer) nextValue6, RowWeights.equalWeight(), false, UnitColors.secondaryContent, composer0, 3072);
                // Closes the row node. The dismiss button then goes into the column under the row
                // and uses the Producer from cameraList directly, since nothing needs remembering.
                composer0.endNode();
                IconCacheRef.spacer(composer0, SpacerUtils.height(modifierBase, 10.0f));
                ButtonIcon.iconButton(producer, SpacerUtils.fillWidth, false, UnitColors.dismissContent, composer0, 3120);
                // Closes the column node started near the top of this case, after every body
                // branch has closed its own groups.
                composer0.endNode();
                return Unit.INSTANCE;
            }

            case 1: {
                // A null ScanFlow turns off all prefetch wiring below. The modifier, measure block
                // and content factory are required.
                ScanFlow coConfig = (ScanFlow) this.placeholder;
                Modifier modifier = (Modifier) this.cameraInfo;
                MeasureBlock measureBlock = (MeasureBlock) this.labelMap;
                ContentFactory contentFactory = (ContentFactory) this.cameraList;

                ComposeTarget composeTarget = (ComposeTarget) scope;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                // The layout channel is built only when the slot holds the empty sentinel, so it
                // keeps the target and content factory from the first composition. Its provider is
                // ProviderLambda variant 15 wrapping the content factory.
                Object nextValue7 = composer2.rememberedValue();
                if (nextValue7 == UnitHolder.empty) {
                    ProviderLambda scanPopupEntry = new ProviderLambda((byte) 15);
                    scanPopupEntry.source = contentFactory;
                    VarHandle.storeStoreFence();
                    LayoutChannel layoutChannel = new LayoutChannel();
                    nextValue7 = layoutChannel;
                    layoutChannel.stateHolder = composeTarget;
                    layoutChannel.itemProvider = scanPopupEntry;
                    long[] copy = ScanConstants.emptyBits;
                    // cache starts as a fresh MutableState. The fence then orders all three field
                    // stores before the channel is remembered.
                    layoutChannel.cache = new MutableScatterMap();
                    VarHandle.storeStoreFence();
                    composer2.updateRememberedValue(nextValue7);
                }
                LayoutChannel layoutChannel2 = (LayoutChannel) nextValue7;
                Object nextValue8 = composer2.rememberedValue();
                // The ScanHost is also remembered once. It wraps a ScanHostHolder variant 20 that
                // holds the channel and a new ScanSpec.
                if (nextValue8 == UnitHolder.empty) {
                    ScanHostHolder scanHostHolder = new ScanHostHolder((byte) 20);
                    scanHostHolder.channel = layoutChannel2;
                    ScanSpec scanSpec = ScanSpecs.defaultSpec;
                    scanHostHolder.spec = new ScanSpec();
                    VarHandle.storeStoreFence();
                    nextValue8 = new ScanHost(scanHostHolder);
                    composer2.updateRememberedValue(nextValue8);
                }
                ScanHost scanHost2 = (ScanHost) nextValue8;
                // Prefetching is set up only when a ScanFlow is supplied. The null case opens and
                // closes an empty group under another key, so the two cases never share slots.
                if (coConfig != null) {
                    composer2.startReplaceGroup(1743490539);
                    composer2.startReplaceGroup(887527095);
                    String fingerprint = Build.FINGERPRINT;
                    PrefetchScheduler prefetchScheduler;
                    // A Robolectric run reports that fingerprint and gets a remembered
                    // TestScheduler instead of one driven by a real View and Choreographer.
                    if (fingerprint != null && fingerprint.equals("robolectric")) {
                        composer2.startReplaceGroup(1345548711);
                        Object nextValue9 = composer2.rememberedValue();
                        if (nextValue9 == UnitHolder.empty) {
                            nextValue9 = new TestScheduler();
                            composer2.updateRememberedValue(nextValue9);
                        }
                        TestScheduler testScheduler = (TestScheduler) nextValue9;
                        composer2.endReplaceGroup();
                        prefetchScheduler = testScheduler;
                    } else {
                        composer2.startReplaceGroup(1345729441);
                        // The normal path reads the current View from the composition local. The
                        // scheduler is remembered per view and rebuilt only when changed reports a
                        // different view.
                        View view = (View) composer2.consume(ViewLocal.localView);
                        boolean dirty7 = composer2.changed(view);
                        Object nextValue9 = composer2.rememberedValue();
                        if (dirty7 || nextValue9 == UnitHolder.empty) {
                            // A scheduler already tagged on the view is reused, so every lazy
                            // layout hosted by that view shares one queue. A new one is created
                            // and tagged only when the tag is missing or holds another type.
                            Object objTag = view.getTag(R.id.compose_prefetch_scheduler);
                            PrefetchScheduler scheduler = objTag instanceof PrefetchScheduler
                                    ? (PrefetchScheduler) objTag : null;
                            if (scheduler == null) {
                                ViewPrefetchScheduler viewPrefetchScheduler = new ViewPrefetchScheduler();
                                scheduler = viewPrefetchScheduler;
                                viewPrefetchScheduler.view = view;
                                FrameComparator frameComparator = new FrameComparator((byte) 0);
                                // The priority queue starts with capacity 11 and is ordered by
                                // FrameComparator. Choreographer.getInstance needs a thread with a
                                // Looper, which the composition thread provides here.
                                viewPrefetchScheduler.queue = new PriorityQueue<>(11, frameComparator);
                                viewPrefetchScheduler.choreographer = Choreographer.getInstance();
                                viewPrefetchScheduler.frameSource = new FrameSource();
                                // frameIntervalNanos is static and computed only by the first
                                // scheduler created in the process. Schedulers created later, even
                                // on displays with other refresh rates, reuse that value.
                                if (ViewPrefetchScheduler.frameIntervalNanos == 0L) {
                                    Display display = view.getDisplay();
                                    float refreshRate;
                                    // unknown or implausibly low refresh rates fall back to 60 Hz
                                    if (view.isInEditMode() || display == null
                                            || !((refreshRate = display.getRefreshRate()) >= 30.0f)) {
                                        refreshRate = 60.0f;
                                    }
                                    // Example: 60 Hz gives about 16.7 million nanoseconds per
                                    // frame and 120 Hz about 8.3 million. A reported 24 Hz, a
                                    // missing display or edit mode falls back to the 60 Hz value.
                                    ViewPrefetchScheduler.frameIntervalNanos = (long) (1E09f / refreshRate);
                                }
                                // The scheduler receives attach-state callbacks, but only for
                                // future changes. attached is set directly when the view is
                                // already attached at this moment.
                                view.addOnAttachStateChangeListener(viewPrefetchScheduler);
                                if (view.isAttachedToWindow()) {
                                    viewPrefetchScheduler.attached = true;
                                }
                                VarHandle.storeStoreFence();
                                // The view tag is written only after the scheduler's fields are
                                // set and fenced, so another reader of the tag never sees a
                                // half-built scheduler.
                                view.setTag(R.id.compose_prefetch_scheduler, scheduler);
                            }
                            nextValue9 = scheduler;
                            composer2.updateRememberedValue(nextValue9);
                        }
                        prefetchScheduler = (PrefetchScheduler) nextValue9;
                        composer2.endReplaceGroup();
                    }
                    composer2.endReplaceGroup();
                    // These four keys feed the rebuild test for the PrefetchBlock and are also
                    // checked one by one for the PrefetchEffect below.
                    Object[] objArr = new Object[]{coConfig, layoutChannel2, scanHost2, prefetchScheduler};
                    boolean dirty8 = composer2.changed(coConfig) | composer2.changedInstance(layoutChannel2)
                            | composer2.changedInstance(scanHost2) | composer2.changedInstance(prefetchScheduler);
                    Object nextValue10 = composer2.rememberedValue();
                    if (dirty8 || nextValue10 == UnitHolder.empty) {
                        PrefetchBlock prefetchBlock = new PrefetchBlock((byte) 3);
                        nextValue10 = prefetchBlock;
                        prefetchBlock.state = coConfig;
                        prefetchBlock.channel = layoutChannel2;
                        prefetchBlock.host = scanHost2;
                        prefetchBlock.scheduler = prefetchScheduler;
                        VarHandle.storeStoreFence();
                        composer2.updateRememberedValue(nextValue10);
                    }
                    Invokable invokable = (Invokable) nextValue10;
                    int length = objArr.length;
                    // The key count is recorded with changedInt and each key with changed. Adding
                    // or removing a key also invalidates the stored effect, not just changing a
                    // value.
                    boolean dirty9 = composer2.changed(length);
                    for (int i2 = 0; i2 < length; i2++) {
                        dirty9 |= composer2.changed(objArr[i2]);
                    }
                    Object nextValue11 = composer2.rememberedValue();
                    if (dirty9 || nextValue11 == UnitHolder.empty) {
                        // Whenever any key changed, a new PrefetchEffect wrapping the current
                        // PrefetchBlock replaces the stored value.
                        composer2.updateRememberedValue(new PrefetchEffect(invokable));
                    }
                    composer2.endReplaceGroup();
                } else {
                    composer2.startReplaceGroup(1744076749);
                    composer2.endReplaceGroup();
                }
                int i3 = DelayDefaults.value;
                if (coConfig != null) {
                    // Appends the prefetch element holding the ScanFlow after the caller's
                    // modifier. If then returns null, the original modifier is kept.
                    PrefetchModifierElement element = new PrefetchModifierElement();
                    element.state = coConfig;
                    VarHandle.storeStoreFence();
                    Modifier chained = modifier.then(element);
                    if (chained != null) {
                        modifier = chained;
                    }
                }
                // The measure lambda, ScanEffect variant 17, is keyed by equality on the channel
                // and the caller's measure block. It is then passed with the host and the modifier
                // to lazyLayout.
                boolean dirty10 = composer2.changed(layoutChannel2) | composer2.changed(measureBlock);
                Object nextValue12 = composer2.rememberedValue();
                if (dirty10 || nextValue12 == UnitHolder.empty) {
                    ScanEffect scanEffect = new ScanEffect((byte) 17);
                    nextValue12 = scanEffect;
                    scanEffect.channel = layoutChannel2;
                    scanEffect.measure = measureBlock;
                    VarHandle.storeStoreFence();
                    composer2.updateRememberedValue(nextValue12);
                }
                ScanEffects.lazyLayout(scanHost2, modifier, (BiInvokable) nextValue12, composer2, 8);
                return Unit.INSTANCE;
            }

            case 2: {
                BiInvokable optionalLocalAnimationSpec = (BiInvokable) this.placeholder;
                FieldOptions options = (FieldOptions) this.cameraInfo;
                ComposeBlock composeBlock = (ComposeBlock) this.labelMap;
                Producer producer2 = (Producer) this.cameraList;

                LabelState labelState = (LabelState) scope;
                Composer composer3 = (Composer) composer;
                int changed3 = (Integer) changed;
                // When the caller left bits 1 and 2 unset, the label state's own change is probed:
                // 4 means changed and 2 means unchanged. For example, a mask of 0 becomes 2 with
                // an unchanged state; 2 & 19 is 2, not 18, so the body still runs.
                if ((changed3 & 6) == 0) {
                    changed3 |= composer3.changed(labelState) ? 4 : 2;
                }
                if (!composer3.shouldExecute((changed3 & 19) != 18, changed3 & 1)) {
                    composer3.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The label text comes from invoking the BiInvokable with the composer and 0. A
                // blank result goes to requireFailed with the message below before the label is
                // drawn.
                String displayName = (String) optionalLocalAnimationSpec.invoke(composer3, 0);
                if (TextChecks.isBlank(displayName)) {
                    LogUtils.requireFailed("Label must not be blank");
                }
                // options is only checked for null here; none of its fields are read in this
                // branch.
                options.getClass();
                // Passes TRUE and a shifted mask. Bits 1 to 3 of changed3 move to bits 10 to 12,
                // and 7168 keeps only those bits; for example, a mask of 4 becomes 2048.
                ActivityUtils.fieldLabels.drawLabel(displayName, Boolean.TRUE, labelState, composeBlock, producer2, composer3,
                        (changed3 << 9) & 7168);
                return Unit.INSTANCE;
            }

            case 3:
                return drawCameraRows(scope, composer, changed);

            default: {
                String str = (String) this.placeholder;
                List list = (List) this.cameraInfo;
                Object obj = this.labelMap;
                Invokable invokable2 = (Invokable) this.cameraList;
                ComposeScope composeScope2 = (ComposeScope) scope;
                Composer composer4 = (Composer) composer;
                int changed4 = (Integer) changed;
                composeScope2.getClass();

                if (!composer4.shouldExecute((changed4 & 17) != 16, changed4 & 1)) {
                    composer4.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The title uses titleStyle from the typography local and is padded 24 on one axis
                // and 8 on the other through paddingXY.
                TextStyle textStyle4 = ((TextStyleHolder) composer4.consume(TextStyles2.typography)).titleStyle;
                EmptyModifier modifier2 = EmptyModifier.instance;
                Modifier paddedTitle = ComposeUtils.paddingXY(modifier2, 24.0f, 8.0f);
                TextKt.text(str, paddedTitle, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle4, composer4, 48, 0, 131068);
                Modifier fullWidth = CloseupIconCache.fillMaxWidth(modifier2);
                RoundedShape shape = ComposeUtils.roundedShape(16.0f);
                // The item content, ClickAction variant 24, is rebuilt when the list or selection
                // is a different instance or the callback changes by equality. A new selection
                // object therefore produces a new content lambda.
                boolean dirty11 = composer4.changedInstance(list) | composer4.changedInstance(obj)
                        | composer4.changed(invokable2);
                Object nextValue13 = composer4.rememberedValue();
                if (dirty11 || nextValue13 == UnitHolder.empty) {
                    ClickAction clickAction = new ClickAction((byte) 24);
                    nextValue13 = clickAction;
                    clickAction.items = list;
                    clickAction.selection = obj;
                    clickAction.onSelect = invokable2;
                    VarHandle.storeStoreFence();
                    composer4.updateRememberedValue(nextValue13);
                }
                // A full-width lazy column clipped to a 16-unit rounded shape, whose items come
                // from the remembered ClickAction.
                IconCacheKp.lazyColumn(
                        fullWidth, null, shape, null, null, null, false, null, (Invokable) nextValue13, composer4, 384);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Draws the camera detail rows in a fixed order: lens, sensor, RAW, max resolution, JPEG,
     * video, manual controls, extras, close-up and hardware level. Each row's text is built from
     * the CameraInfo in cameraInfo. The labels Map and the sibling list in cameraList are used
     * for RAW naming and close-up candidate selection. Missing data becomes an en dash or the
     * not_offered string, and every conditional part opens a group under its own key so the
     * composition stays aligned across branches.
     */
    private final Object drawCameraRows(Object receiver, Object composer, Object intValue) {
        String str = (String) this.placeholder;
        CameraInfo wifiNetwork = (CameraInfo) this.cameraInfo;
        Map map = (Map) this.labelMap;
        ArrayList arrayList = (ArrayList) this.cameraList;

        ComposeScope composeScope = (ComposeScope) receiver;
        Composer composer2 = (Composer) composer;
        int changed = (Integer) intValue;
        // This boxed Integer 1 is compared with contains against both stabilization mode lists, so
        // a match needs those lists to hold Integer values.
        Integer stabilizationOn = 1;
        composeScope.getClass();
        if (!composer2.shouldExecute((changed & 17) != 16, changed & 1)) {
            composer2.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        String lensLabel = StringResourcesKt.stringResource(R.string.row_lens, composer2);
        // An empty lens id shows an en dash instead of a blank value.
        if (str.length() == 0) {
            str = "\u2013";
        }
        // On first use the camera icon is built from seven closed path segments on a 24-unit
        // canvas and cached in ComposeUtils.cameraIcon.
        ImageVector cameraIcon = ComposeUtils.cameraIcon;
        if (cameraIcon == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Camera", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                    false, 96);
            int fillType = IconDefaults.defaultFillType;
            SolidColor fill = new SolidColor(ColorValues.black);
            StateListener path = new StateListener((byte) 27);
            path.moveTo(14.25f, 2.26f);
            path.lineToRelative(-0.08f, -0.04f);
            path.lineToRelative(-0.01f, 0.02f);
            path.curveTo(13.46f, 2.09f, 12.74f, 2.0f, 12.0f, 2.0f);
            path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
            path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
            path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
            path.curveToRelative(0.0f, -4.75f, -3.31f, -8.72f, -7.75f, -9.74f);
            path.close();
            path.moveTo(19.41f, 9.0f);
            path.horizontalLineToRelative(-7.99f);
            path.lineToRelative(2.71f, -4.7f);
            path.curveToRelative(2.4f, 0.66f, 4.35f, 2.42f, 5.28f, 4.7f);
            path.close();
            path.moveTo(13.1f, 4.08f);
            path.lineTo(10.27f, 9.0f);
            path.lineToRelative(-1.15f, 2.0f);
            path.lineTo(6.4f, 6.3f);
            path.curveTo(7.84f, 4.88f, 9.82f, 4.0f, 12.0f, 4.0f);
            path.curveToRelative(0.37f, 0.0f, 0.74f, 0.03f, 1.1f, 0.08f);
            path.close();
            path.moveTo(5.7f, 7.09f);
            path.lineTo(8.54f, 12.0f);
            path.lineToRelative(1.15f, 2.0f);
            path.lineTo(4.26f, 14.0f);
            path.curveTo(4.1f, 13.36f, 4.0f, 12.69f, 4.0f, 12.0f);
            path.curveToRelative(0.0f, -1.85f, 0.64f, -3.55f, 1.7f, -4.91f);
            path.close();
            path.moveTo(4.59f, 15.0f);
            path.horizontalLineToRelative(7.98f);
            path.lineToRelative(-2.71f, 4.7f);
            path.curveToRelative(-2.4f, -0.67f, -4.34f, -2.42f, -5.27f, -4.7f);
            path.close();
            path.moveTo(10.9f, 19.91f);
            path.lineTo(14.89f, 13.0f);
            path.lineToRelative(2.72f, 4.7f);
            path.curveTo(16.16f, 19.12f, 14.18f, 20.0f, 12.0f, 20.0f);
            path.curveToRelative(-0.38f, 0.0f, -0.74f, -0.04f, -1.1f, -0.09f);
            path.close();
            path.moveTo(18.3f, 16.91f);
            path.lineToRelative(-4.0f, -6.91f);
            path.horizontalLineToRelative(5.43f);
            path.curveToRelative(0.17f, 0.64f, 0.27f, 1.31f, 0.27f, 2.0f);
            path.curveToRelative(0.0f, 1.85f, -0.64f, 3.55f, -1.7f, 4.91f);
            path.close();
            ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
            cameraIcon = builder.build();
            ComposeUtils.cameraIcon = cameraIcon;
        }
        SettingItemKt.settingRow(lensLabel, str, cameraIcon, 0L, 0L, false, null, null, composer2, 0, 504);

        String sensorLabel = StringResourcesKt.stringResource(R.string.row_sensor, composer2);
        Size size = wifiNetwork.pixelArraySize;
        boolean z = wifiNetwork.hasFocusCalibration;
        LinkedHashMap map2 = wifiNetwork.extraSizes;
        String text;
        // The resolution is formatted by formatSize and followed by its aspect ratio label in
        // parentheses. The part is null when the pixel array size is unknown.
        if (size != null) {
            String sizeText = CloseupIconCache.formatSize(size);
            CameraController.Companion.getClass();
            String ratioText = AspectRatios.label(size);
            text = new StringBuilder(sizeText).append(" (").append(ratioText).append(")").toString();
        } else {
            text = null;
        }
        SizeF sizeF = wifiNetwork.physicalSize;
        // Locale.US fixes the decimal point, so a 6.4 by 4.8 mm sensor prints as 6.4 × 4.8 mm on
        // every device.
        String text2 = sizeF != null
                ? String.format(Locale.US, "%.1f \u00d7 %.1f mm", sizeF.getWidth(), sizeF.getHeight()) : null;
        Number number = wifiNetwork.colorFilterArrangement;
        String text3;
        if (number != null) {
            int pattern = number.intValue();
            // Values 0 to 6 match Android's color filter arrangement constants. Any other value
            // goes to withNumber with the CFA prefix.
            switch (pattern) {
                case 0:
                    text3 = "RGGB";
                    break;
                case 1:
                    text3 = "GRBG";
                    break;
                case 2:
                    text3 = "GBRG";
                    break;
                case 3:
                    text3 = "BGGR";
                    break;
                case 4:
                    text3 = "RGB";
                    break;
                case 5:
                    text3 = "Mono";
                    break;
                case 6:
                    text3 = "NIR";
                    break;
                default:
                    text3 = NetworkMapper.withNumber("CFA ", pattern);
                    break;
            }
        } else {
            text3 = null;
        }
        // Drops the parts that are null and joins the rest with a spaced middle dot. If only the
        // physical size is known, the row shows just that text; if nothing is known, the empty
        // string becomes an en dash.
        String sensorText = CollectionUtils.joinToString(
                ArrayUtils.filterNotNull(new String[]{text, text2, text3}), " \u00b7 ", null, null, null, 62);
        if (sensorText.length() == 0) {
            sensorText = "\u2013";
        }
        ImageVector memoryIcon = MemoryIcons.memoryIcon;
        if (memoryIcon == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Memory", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                    false, 96);
            int fillType = IconDefaults.defaultFillType;
            SolidColor fill = new SolidColor(ColorValues.black);
            StateListener path = new StateListener((byte) 27);
            path.moveTo(15.0f, 9.0f);
            path.lineTo(9.0f, 9.0f);
            path.verticalLineToRelative(6.0f);
            path.horizontalLineToRelative(6.0f);
            path.lineTo(15.0f, 9.0f);
            path.close();
            path.moveTo(13.0f, 13.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.close();
            path.moveTo(21.0f, 11.0f);
            path.lineTo(21.0f, 9.0f);
            path.horizontalLineToRelative(-2.0f);
            path.lineTo(19.0f, 7.0f);
            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            path.horizontalLineToRelative(-2.0f);
            path.lineTo(15.0f, 3.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(-2.0f);
            path.lineTo(11.0f, 3.0f);
            path.lineTo(9.0f, 3.0f);
            path.verticalLineToRelative(2.0f);
            path.lineTo(7.0f, 5.0f);
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            path.verticalLineToRelative(2.0f);
            path.lineTo(3.0f, 9.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.lineTo(3.0f, 13.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.close();
            path.moveTo(17.0f, 17.0f);
            path.lineTo(7.0f, 17.0f);
            path.lineTo(7.0f, 7.0f);
            path.horizontalLineToRelative(10.0f);
            path.verticalLineToRelative(10.0f);
            path.close();
            ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
            memoryIcon = MemoryIcons.memoryIcon = builder.build();
        }
        SettingItemKt.settingRow(sensorLabel, sensorText, memoryIcon, 0L, 0L, false, null, null, composer2, 0, 504);

        String rawLabel = StringResourcesKt.stringResource(R.string.row_raw, composer2);
        String rawText;
        // An empty rawSizes map shows not_offered through groupedString. Otherwise each entry
        // becomes one line of the row.
        if (map2.isEmpty()) {
            rawText = NetworkMapper.groupedString(composer2, 2081936597, R.string.not_offered, composer2, false);
        } else {
            composer2.startReplaceGroup(2081938822);
            Iterable rawEntries = (Iterable) map2.entrySet();
            // The entry labeler, EntryLabeler variant 7, is keyed on the identity of the labels
            // map from labelMap, not on rawSizes. A new rawSizes with the same labels map reuses
            // the labeler.
            boolean mapChanged = composer2.changedInstance(map);
            Object labeler = composer2.rememberedValue();
            if (mapChanged || labeler == UnitHolder.empty) {
                EntryLabeler entryLabeler = new EntryLabeler((byte) 7);
                labeler = entryLabeler;
                entryLabeler.labels = map;
                VarHandle.storeStoreFence();
                composer2.updateRememberedValue(labeler);
            }
            // Joins one labeler-rendered entry per line, separated by newlines, in the map's
            // iteration order.
            rawText = CollectionUtils.joinToString(rawEntries, "\n", null, null, (Invokable) labeler, 30);
            composer2.endReplaceGroup();
        }
        SettingItemKt.settingRow(rawLabel, rawText, StringResourcesKt.rawIcon(), 0L, 0L, false, null, null, composer2, 0,
                504);

        String maxResLabel = StringResourcesKt.stringResource(R.string.row_maxres, composer2);
        String maxResText;
        // Cameras without max-resolution support show not_offered. Otherwise the RAW entries and
        // an optional JPEG line are listed.
        if (!wifiNetwork.supportsMaxResolution()) {
            maxResText = NetworkMapper.groupedString(composer2, 2081945461, R.string.not_offered, composer2, false);
        } else {
            // This branch records an empty group under its own key before building the text, so it
            // never shares a group position with the not_offered branch.
            composer2.startReplaceGroup(2081952003);
            composer2.endReplaceGroup();
            Iterable maxEntries = (Iterable) wifiNetwork.maxResolutionExtraSizes.entrySet();
            ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(maxEntries, 10));
            // Each entry goes through formatRawEntry with the labels map. The list is presized
            // with collectionSizeOrDefault, which falls back to 10 when the entries do not report
            // a size.
            for (Map.Entry entry : (Iterable<Map.Entry>) maxEntries) {
                arrayList2.add(CloseupIconCache.formatRawEntry(map, (RawFormat) entry.getKey(), (Size) entry.getValue()));
            }
            Size size2 = wifiNetwork.maxResolutionJpegSize;
            String jpegMaxText;
            if (size2 != null) {
                String sizeText = CloseupIconCache.formatSize(size2);
                CameraController.Companion.getClass();
                jpegMaxText = "JPEG \u00b7 " + sizeText + " (" + AspectRatios.label(size2) + ")";
            } else {
                jpegMaxText = null;
            }
            // The JPEG line, when present, comes after the RAW lines. For example, two RAW entries
            // plus a JPEG size give three newline-separated lines.
            maxResText = CollectionUtils.joinToString(CollectionUtils.plus(arrayList2,
                    jpegMaxText != null ? ListsKt.listOfOne(jpegMaxText) : EmptyListHolder.empty), "\n", null, null, null, 62);
        }
        SettingItemKt.settingRow(maxResLabel, maxResText, StringResourcesKt.maxResIcon(), 0L, 0L, false, null, null,
                composer2, 0, 504);

        String jpegLabel = StringResourcesKt.stringResource(R.string.row_jpeg, composer2);
        Size size3 = wifiNetwork.jpegSize;
        String text4;
        if (size3 != null) {
            String sizeText = CloseupIconCache.formatSize(size3);
            CameraController.Companion.getClass();
            String ratioText = AspectRatios.label(size3);
            text4 = new StringBuilder(sizeText).append(" (").append(ratioText).append(")").toString();
        } else {
            text4 = null;
        }
        // A missing JPEG size shows not_offered. The present case records an empty group under a
        // different key so the branches stay distinct.
        if (text4 == null) {
            text4 = NetworkMapper.groupedString(composer2, 2081958421, R.string.not_offered, composer2, false);
        } else {
            composer2.startReplaceGroup(2081956499);
            composer2.endReplaceGroup();
        }
        SettingItemKt.settingRow(jpegLabel, text4, ListsKt.jpegIcon(), 0L, 0L, false, null, null, composer2, 0, 504);

        String videoLabel = StringResourcesKt.stringResource(R.string.row_video, composer2);
        composer2.startReplaceGroup(2081980481);
        List list2 = wifiNetwork.videoSizes;
        // The tiers are listed from widest to narrowest. A tier is kept when at least one video
        // size is at least as wide as its minimum, so arrayList4 stays ordered largest first.
        Pair[] tiers = new Pair[4];
        tiers[0] = new Pair(7680, "8K");
        tiers[1] = new Pair(3840, "4K");
        tiers[2] = new Pair(1920, "1080p");
        tiers[3] = new Pair(1280, "720p");
        Iterable tierList = ListsKt.listOfAll(tiers);
        ArrayList arrayList4 = new ArrayList<>();
        for (Object obj : tierList) {
            int minWidth = ((Number) ((Pair) obj).getFirst()).intValue();
            if (!list2.isEmpty()) {
                Iterator sizes = list2.iterator();
                while (sizes.hasNext()) {
                    if (((Size) sizes.next()).getWidth() >= minWidth) {
                        arrayList4.add(obj);
                        break;
                    }
                }
            }
        }
        // only the two largest supported tiers are listed
        List arrayList6;
        // Example: video widths 3840, 1920 and 1280 keep 4K, 1080p and 720p; since three exceeds
        // two, only 4K and 1080p are copied. With two or fewer matches the whole list is used.
        if (2 < arrayList4.size()) {
            ArrayList arrayList7 = new ArrayList<>(2);
            Iterator tierIterator = arrayList4.iterator();
            int taken = 0;
            while (tierIterator.hasNext()) {
                arrayList7.add(tierIterator.next());
                if (++taken == 2) {
                    break;
                }
            }
            arrayList6 = ListsKt.optimizeReadOnly(arrayList7);
        } else {
            arrayList6 = CollectionUtils.toList(arrayList4);
        }
        // RuleDispatcher variant 15 renders each kept tier. An empty list gives an empty string,
        // which becomes null so it drops out of the final join.
        String tierText = CollectionUtils.joinToString(arrayList6, ", ", null, null, new RuleDispatcher((byte) 15), 30);
        if (tierText.length() == 0) {
            tierText = null;
        }
        // Frame rates come from fpsOptions with a null argument. An empty result becomes null,
        // otherwise the rates are joined with a slash and given the fps text.
        ArrayList fpsList = wifiNetwork.supportedFps(null);
        if (fpsList.isEmpty()) {
            fpsList = null;
        }
        String text5 = fpsList != null ? CollectionUtils.joinToString(fpsList, "/", null, " fps", null, 58) : null;
        String str2;
        // HLG10 takes precedence over plain 10-bit, so at most one of the two labels appears.
        if (wifiNetwork.supportsHlg) {
            str2 = NetworkMapper.groupedString(composer2, 2081969493, R.string.ten_bit_hlg, composer2, false);
        } else if (!wifiNetwork.supportsTenBit) {
            composer2.startReplaceGroup(116637100);
            composer2.endReplaceGroup();
            str2 = null;
        } else {
            str2 = NetworkMapper.groupedString(composer2, 2081971281, R.string.ten_bit, composer2, false);
        }
        String str3;
        // The stabilization label appears when either the video or the optical stabilization list
        // contains the value 1.
        if (!wifiNetwork.videoStabilizationModes.contains(stabilizationOn)
                && !wifiNetwork.opticalStabilizationModes.contains(stabilizationOn)) {
            composer2.startReplaceGroup(116844428);
            composer2.endReplaceGroup();
            str3 = null;
        } else {
            str3 = NetworkMapper.groupedString(composer2, 2081977783, R.string.stabilization, composer2, false);
        }
        String videoJoined = CollectionUtils.joinToString(
                ArrayUtils.filterNotNull(new String[]{tierText, text5, str2, str3}), " \u00b7 ", null, null, null, 62);
        // If no video part survived, the row falls back to not_offered; this lookup happens inside
        // the outer video group, which closes just after.
        String videoText = videoJoined.length() == 0
                ? StringResourcesKt.stringResource(R.string.not_offered, composer2) : videoJoined;
        composer2.endReplaceGroup();
        SettingItemKt.settingRow(videoLabel, videoText, KeyIcons.videoIcon(), 0L, 0L, false, null, null, composer2, 0, 504);

        String manualLabel = StringResourcesKt.stringResource(R.string.row_manual, composer2);
        String manualText;
        // Without manual sensor support the whole row is not_offered. Otherwise ISO, exposure,
        // focus and calibration parts are joined.
        if (!wifiNetwork.manualSensor) {
            manualText = NetworkMapper.groupedString(composer2, 2081986997, R.string.not_offered, composer2, false);
        } else {
            composer2.startReplaceGroup(2082002372);
            Range range = wifiNetwork.isoRange;
            String text6;
            if (range != null) {
                Comparable lower = range.getLower();
                Comparable upper = range.getUpper();
                // The bounds are joined with an en dash; for example, 100 and 3200 give ISO
                // 100–3200.
                text6 = "ISO " + lower + "\u2013" + upper;
            } else {
                text6 = null;
            }
            Range range2 = wifiNetwork.exposureTimeRange;
            String text7;
            if (range2 != null) {
                // Both exposure bounds go through formatExposureTime as longs and are joined with
                // a spaced en dash.
                String lowerText = ImageSaver.formatExposureTime(((Number) range2.getLower()).longValue());
                text7 = NetworkMapper.concat(lowerText, " \u2013 ",
                        ImageSaver.formatExposureTime(((Number) range2.getUpper()).longValue()));
            } else {
                text7 = null;
            }
            String focusText;
            // With autofocus the closest-focus string is filled with the formatted minimum focus
            // distance; without it, the fixed_focus string is used.
            if (wifiNetwork.hasAutofocus()) {
                composer2.startReplaceGroup(2081995183);
                focusText = StringResourcesKt.formatStringResource(R.string.closest_focus,
                        new Object[]{ImageSaver.formatFocusDistance(wifiNetwork.minFocusDistance)}, composer2);
                composer2.endReplaceGroup();
            } else {
                focusText = NetworkMapper.groupedString(composer2, 2081997333, R.string.fixed_focus, composer2, false);
            }
            String calibrationText;
            // The uncalibrated note appears only for autofocus cameras whose focus is not
            // calibrated. Fixed-focus cameras never show it.
            if (wifiNetwork.hasAutofocus() && !z) {
                calibrationText = NetworkMapper.groupedString(composer2, 2082000188, R.string.focus_uncalibrated,
                        composer2, false);
            } else {
                composer2.startReplaceGroup(117543788);
                composer2.endReplaceGroup();
                calibrationText = null;
            }
            // Null parts are dropped and the rest joined with a spaced middle dot. For a camera
            // with manual support the focus part is always present, so this text is never empty.
            manualText = CollectionUtils.joinToString(
                    ArrayUtils.filterNotNull(new String[]{text6, text7, focusText, calibrationText}), " \u00b7 ", null, null,
                    null, 62);
            composer2.endReplaceGroup();
        }
        SettingItemKt.settingRow(manualLabel, manualText, MiscUtils.manualIcon(), 0L, 0L, false, null, null, composer2, 0,
                504);

        String extrasLabel = StringResourcesKt.stringResource(R.string.row_extras, composer2);
        composer2.startReplaceGroup(2082016737);
        String str5;
        // Flash, Ultra HDR and ZSL each add a part only when supported. Each absent case records
        // an empty group under its own key.
        if (wifiNetwork.hasFlash()) {
            str5 = NetworkMapper.groupedString(composer2, 2082008847, R.string.flash, composer2, false);
        } else {
            composer2.startReplaceGroup(117799724);
            composer2.endReplaceGroup();
            str5 = null;
        }
        Size size4 = wifiNetwork.ultraHdrSize;
        String str6;
        if (size4 == null) {
            composer2.startReplaceGroup(117835591);
            composer2.endReplaceGroup();
            str6 = null;
        } else {
            composer2.startReplaceGroup(117835592);
            CameraController.Companion.getClass();
            // The Ultra HDR string is filled with the aspect ratio label of its size.
            str6 = StringResourcesKt.formatStringResource(R.string.extra_ultra_hdr,
                    new Object[]{AspectRatios.label(size4)}, composer2);
            composer2.endReplaceGroup();
        }
        String str7;
        if (wifiNetwork.supportsZsl) {
            str7 = NetworkMapper.groupedString(composer2, 2082014349, R.string.zsl, composer2, false);
        } else {
            composer2.startReplaceGroup(117968364);
            composer2.endReplaceGroup();
            str7 = null;
        }
        // Joins the supported extras with a spaced middle dot. When none are supported, the empty
        // result becomes not_offered inside the extras group.
        String extrasText = CollectionUtils.joinToString(
                ArrayUtils.filterNotNull(new String[]{str5, str6, str7}), " \u00b7 ", null, null, null, 62);
        if (extrasText.length() == 0) {
            extrasText = StringResourcesKt.stringResource(R.string.not_offered, composer2);
        }
        composer2.endReplaceGroup();
        // On first use the auto-awesome icon is built from three separate paths, each added with
        // its own black fill, and cached in ActivityUtils.autoAwesomeIcon.
        ImageVector autoAwesomeIcon = ActivityUtils.autoAwesomeIcon;
        if (autoAwesomeIcon == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.AutoAwesome", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                    false, 96);
            int fillType = IconDefaults.defaultFillType;
            long black = ColorValues.black;
            SolidColor fill = new SolidColor(black);
            StateListener path = new StateListener((byte) 27);
            path.moveTo(19.0f, 9.0f);
            path.lineToRelative(1.25f, -2.75f);
            path.lineToRelative(2.75f, -1.25f);
            path.lineToRelative(-2.75f, -1.25f);
            path.lineToRelative(-1.25f, -2.75f);
            path.lineToRelative(-1.25f, 2.75f);
            path.lineToRelative(-2.75f, 1.25f);
            path.lineToRelative(2.75f, 1.25f);
            path.close();
            ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, fill);
            SolidColor fill2 = new SolidColor(black);
            StateListener path2 = new StateListener((byte) 27);
            path2.moveTo(19.0f, 15.0f);
            path2.lineToRelative(-1.25f, 2.75f);
            path2.lineToRelative(-2.75f, 1.25f);
            path2.lineToRelative(2.75f, 1.25f);
            path2.lineToRelative(1.25f, 2.75f);
            path2.lineToRelative(1.25f, -2.75f);
            path2.lineToRelative(2.75f, -1.25f);
            path2.lineToRelative(-2.75f, -1.25f);
            path2.close();
            ImageVectorBuilder.addPath(builder, (ArrayList) path2.nodes, fill2);
            SolidColor fill3 = new SolidColor(black);
            StateListener path3 = new StateListener((byte) 27);
            path3.moveTo(11.5f, 9.5f);
            path3.lineTo(9.0f, 4.0f);
            path3.lineTo(6.5f, 9.5f);
            path3.lineTo(1.0f, 12.0f);
            path3.lineToRelative(5.5f, 2.5f);
            path3.lineTo(9.0f, 20.0f);
            path3.lineToRelative(2.5f, -5.5f);
            path3.lineTo(17.0f, 12.0f);
            path3.lineTo(11.5f, 9.5f);
            path3.close();
            path3.moveTo(9.99f, 12.99f);
            path3.lineTo(9.0f, 15.17f);
            path3.lineToRelative(-0.99f, -2.18f);
            path3.lineTo(5.83f, 12.0f);
            path3.lineToRelative(2.18f, -0.99f);
            path3.lineTo(9.0f, 8.83f);
            path3.lineToRelative(0.99f, 2.18f);
            path3.lineTo(12.17f, 12.0f);
            path3.lineTo(9.99f, 12.99f);
            path3.close();
            ImageVectorBuilder.addPath(builder, (ArrayList) path3.nodes, fill3);
            autoAwesomeIcon = builder.build();
            ActivityUtils.autoAwesomeIcon = autoAwesomeIcon;
        }
        SettingItemKt.settingRow(extrasLabel, extrasText, autoAwesomeIcon, 0L, 0L, false, null, null, composer2, 0, 504);

        String closeupLabel = StringResourcesKt.stringResource(R.string.row_closeup, composer2);
        composer2.startReplaceGroup(-554428025);
        // Non-logical cameras from cameraList form the candidate pool for close-up selection in
        // both branches below. The current camera itself is not removed from this pool.
        ArrayList arrayList8 = new ArrayList<>();
        int size5 = arrayList.size();
        int index = 0;
        while (index < size5) {
            Object obj3 = arrayList.get(index);
            index++;
            if (!((CameraInfo) obj3).isLogical()) {
                arrayList8.add(obj3);
            }
        }
        String closeupText;
        // A logical camera describes where its close-up comes from: a picked physical lens, a
        // zoom-out factor, both, or neither.
        if (wifiNetwork.isLogical()) {
            composer2.startReplaceGroup(1479066368);
            ScanCandidate candidate = MiscUtils2.toCandidate(wifiNetwork);
            ConcurrentHashMap.KeySetView unopenableIds = CandidatePicker.unopenableIds;
            ArrayList arrayList10 = new ArrayList<>();
            int size6 = arrayList8.size();
            int i3 = 0;
            while (i3 < size6) {
                Object obj4 = arrayList8.get(i3);
                i3++;
                CameraInfo other = (CameraInfo) obj4;
                // Cameras whose id is in the shared unopenableIds set are dropped before becoming
                // candidates. The set is a live view, so ids added elsewhere affect the next
                // composition.
                if (!CandidatePicker.unopenableIds.contains(other.cameraId())) {
                    arrayList10.add(obj4);
                }
            }
            ArrayList arrayList12 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList10, 10));
            int size7 = arrayList10.size();
            int i4 = 0;
            while (i4 < size7) {
                Object obj4 = arrayList10.get(i4);
                i4++;
                arrayList12.add(MiscUtils2.toCandidate((CameraInfo) obj4));
            }
            // pickCloseup chooses among the openable candidates for this camera and may return
            // null when none qualifies.
            ScanCandidate scanCandidateOrNull = CandidatePicker.pickCloseup(candidate, arrayList12);
            Range range3 = wifiNetwork.zoomRange;
            Number minZoom;
            // Only a minimum zoom below 0.95 counts. For example, a lower bound of 0.6 gives the
            // text 0.6, while a bound of 1.0 or a missing range gives null.
            if (range3 == null || (minZoom = (Float) range3.getLower()) == null || !(minZoom.floatValue() < 0.95f)) {
                minZoom = null;
            }
            String text9;
            if (minZoom != null) {
                float zoomValue = minZoom.floatValue();
                text9 = String.format(Locale.US, "%.1f", zoomValue);
            } else {
                text9 = null;
            }
            // Picks one of four messages: lens with zoom, lens only, zoom only, or the
            // closeup_auto_none string when neither is known.
            if (scanCandidateOrNull != null) {
                String id = scanCandidateOrNull.label;
                if (text9 != null) {
                    composer2.startReplaceGroup(-229371896);
                    closeupText = StringResourcesKt.formatStringResource(R.string.closeup_auto_lens_zoom,
                            new Object[]{id, text9}, composer2);
                    composer2.endReplaceGroup();
                } else {
                    composer2.startReplaceGroup(-229368835);
                    closeupText = StringResourcesKt.formatStringResource(R.string.closeup_auto_lens, new Object[]{id},
                            composer2);
                    composer2.endReplaceGroup();
                }
            } else if (text9 != null) {
                composer2.startReplaceGroup(-229366185);
                closeupText = StringResourcesKt.formatStringResource(R.string.closeup_auto_zoom, new Object[]{text9},
                        composer2);
                composer2.endReplaceGroup();
            } else {
                closeupText = NetworkMapper.groupedString(composer2, -229363983, R.string.closeup_auto_none, composer2,
                        false);
            }
            composer2.endReplaceGroup();
        } else {
            composer2.startReplaceGroup(1479707355);
            composer2.endReplaceGroup();
            ArrayList arrayList13 = new ArrayList<>();
            int groupKey;
            int statusRes;
            // Status for a physical camera, where the first match wins: no autofocus, an
            // unopenable id, calibrated focus, a positive focusWidth, otherwise no width. Each
            // case pairs its own group key with its string.
            if (!wifiNetwork.hasAutofocus()) {
                groupKey = -229359667;
                statusRes = R.string.closeup_no_af;
            } else if (CandidatePicker.unopenableIds.contains(wifiNetwork.cameraId())) {
                groupKey = -229357166;
                statusRes = R.string.closeup_unopenable;
            } else if (z) {
                groupKey = -229354827;
                statusRes = R.string.closeup_ok_calibrated;
            } else if (wifiNetwork.focusWidth > 0) {
                groupKey = -229352528;
                statusRes = R.string.closeup_ok_width;
            } else {
                groupKey = -229350672;
                statusRes = R.string.closeup_no_width;
            }
            arrayList13.add(NetworkMapper.groupedString(composer2, groupKey, statusRes, composer2, false));
            // Autofocus cameras also get a source line naming the picked close-up lens, or
            // closeup_from_none when pickCloseup returns null.
            if (wifiNetwork.hasAutofocus()) {
                composer2.startReplaceGroup(1480135465);
                ConcurrentHashMap.KeySetView unopenableIds2 = CandidatePicker.unopenableIds;
                ScanCandidate candidate2 = MiscUtils2.toCandidate(wifiNetwork);
                ArrayList arrayList14 = new ArrayList<>();
                int size8 = arrayList8.size();
                int i5 = 0;
                while (i5 < size8) {
                    Object obj5 = arrayList8.get(i5);
                    i5++;
                    CameraInfo other = (CameraInfo) obj5;
                    if (!CandidatePicker.unopenableIds.contains(other.cameraId())) {
                        arrayList14.add(obj5);
                    }
                }
                ArrayList arrayList16 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList14, 10));
                int size9 = arrayList14.size();
                int i6 = 0;
                while (i6 < size9) {
                    Object obj5 = arrayList14.get(i6);
                    i6++;
                    arrayList16.add(MiscUtils2.toCandidate((CameraInfo) obj5));
                }
                ScanCandidate scanCandidateOrNull2 = CandidatePicker.pickCloseup(candidate2, arrayList16);
                String sourceText;
                if (scanCandidateOrNull2 != null) {
                    composer2.startReplaceGroup(-229343267);
                    sourceText = StringResourcesKt.formatStringResource(R.string.closeup_from_lens,
                            new Object[]{scanCandidateOrNull2.label}, composer2);
                    composer2.endReplaceGroup();
                } else {
                    sourceText = NetworkMapper.groupedString(composer2, -229341359, R.string.closeup_from_none, composer2,
                            false);
                }
                arrayList13.add(sourceText);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(1480398779);
                composer2.endReplaceGroup();
            }
            // The status line comes first and the optional source line second, joined with a
            // newline.
            closeupText = CollectionUtils.joinToString(arrayList13, "\n", null, null, null, 62);
        }
        composer2.endReplaceGroup();
        SettingItemKt.settingRow(closeupLabel, closeupText, CloseupIconCache.closeupIcon(), 0L, 0L, false, null, null,
                composer2, 0, 504);

        String levelLabel = StringResourcesKt.stringResource(R.string.row_level, composer2);
        int i7 = wifiNetwork.hardwareLevel;
        String str8;
        // Values 0 to 4 match Android's supported hardware level constants. Any other value shows
        // an en dash.
        switch (i7) {
            case 0:
                str8 = "LIMITED";
                break;
            case 1:
                str8 = "FULL";
                break;
            case 2:
                str8 = "LEGACY";
                break;
            case 3:
                str8 = "LEVEL_3";
                break;
            case 4:
                str8 = "EXTERNAL";
                break;
            default:
                str8 = "\u2013";
                break;
        }
        // On first use the camera-alt icon is built from four closed path segments and cached in
        // ScanEffects.cameraAltIcon, then used for the final row.
        ImageVector cameraAltIcon = ScanEffects.cameraAltIcon;
        if (cameraAltIcon == null) {
            ImageVectorBuilder vector54Builder = new ImageVectorBuilder("Outlined.CameraAlt", 24.0f, 24.0f, 24.0f, 24.0f,
                    0L, 0, false, 96);
            int fillType = IconDefaults.defaultFillType;
            SolidColor fill = new SolidColor(ColorValues.black);
            StateListener pathBuilder38 = new StateListener((byte) 27);
            pathBuilder38.moveTo(20.0f, 4.0f);
            pathBuilder38.horizontalLineToRelative(-3.17f);
            pathBuilder38.lineTo(15.0f, 2.0f);
            pathBuilder38.lineTo(9.0f, 2.0f);
            pathBuilder38.lineTo(7.17f, 4.0f);
            pathBuilder38.lineTo(4.0f, 4.0f);
            pathBuilder38.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
            pathBuilder38.verticalLineToRelative(12.0f);
            pathBuilder38.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            pathBuilder38.horizontalLineToRelative(16.0f);
            pathBuilder38.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            pathBuilder38.lineTo(22.0f, 6.0f);
            pathBuilder38.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            pathBuilder38.close();
            pathBuilder38.moveTo(20.0f, 18.0f);
            pathBuilder38.lineTo(4.0f, 18.0f);
            pathBuilder38.lineTo(4.0f, 6.0f);
            pathBuilder38.horizontalLineToRelative(4.05f);
            pathBuilder38.lineToRelative(1.83f, -2.0f);
            pathBuilder38.horizontalLineToRelative(4.24f);
            pathBuilder38.lineToRelative(1.83f, 2.0f);
            pathBuilder38.lineTo(20.0f, 6.0f);
            pathBuilder38.verticalLineToRelative(12.0f);
            pathBuilder38.close();
            pathBuilder38.moveTo(12.0f, 7.0f);
            pathBuilder38.curveToRelative(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f);
            pathBuilder38.reflectiveCurveToRelative(2.24f, 5.0f, 5.0f, 5.0f);
            pathBuilder38.reflectiveCurveToRelative(5.0f, -2.24f, 5.0f, -5.0f);
            pathBuilder38.reflectiveCurveToRelative(-2.24f, -5.0f, -5.0f, -5.0f);
            pathBuilder38.close();
            pathBuilder38.moveTo(12.0f, 15.0f);
            pathBuilder38.curveToRelative(-1.65f, 0.0f, -3.0f, -1.35f, -3.0f, -3.0f);
            pathBuilder38.reflectiveCurveToRelative(1.35f, -3.0f, 3.0f, -3.0f);
            pathBuilder38.reflectiveCurveToRelative(3.0f, 1.35f, 3.0f, 3.0f);
            pathBuilder38.reflectiveCurveToRelative(-1.35f, 3.0f, -3.0f, 3.0f);
            pathBuilder38.close();
            ImageVectorBuilder.addPath(vector54Builder, (ArrayList) pathBuilder38.nodes, fill);
            cameraAltIcon = vector54Builder.build();
            ScanEffects.cameraAltIcon = cameraAltIcon;
        }
        SettingItemKt.settingRow(levelLabel, str8, cameraAltIcon, 0L, 0L, false, null, null, composer2, 0, 504);
        return Unit.INSTANCE;
    }
}
