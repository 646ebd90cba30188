/*
 * Bundles many small no-argument actions into one Producer whose behaviour is chosen by the kind
 * byte fixed at construction. invoke switches on kind and casts target to the type that branch
 * expects, so target must be assigned before invoke and must match the kind, or the cast throws.
 * Each branch either returns a computed value or runs a side effect and returns Unit.INSTANCE. Any
 * kind above 28 falls to the default branch.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Trace;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.raldevex.cameractrl.interval.IntervalService;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DispatchKinds implements Producer {
    /**
     * Selects the branch in invoke and never changes after construction.
     */
    public final byte kind;
    /**
     * Input for the chosen branch; its required type depends on kind, and it is read fresh on
     * every invoke call.
     */
    public Object target;

    public DispatchKinds(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object produce() {
        switch (kind) {
            case 0:
                Payload payload = (Payload) this.target;
                ResultCallback.process(payload);
                return Unit.INSTANCE;
            case 1:
                return ((ResultHolder) target).getResult();
            case 2:
                Boolean bool = (Boolean) ((StateWrapper) this.target).state.getValue();
                // getClass here acts only as a null check, so a null state value throws
                // NullPointerException instead of being returned.
                bool.getClass();
                return bool;
            case 3:
                Activity activity = (Activity) target;
                if (activity != null) {
                    // Passing true moves the whole task to the back regardless of which activity
                    // is its root; a null activity is skipped rather than failing.
                    activity.moveTaskToBack(true);
                }
                return Unit.INSTANCE;
            case 4:
                return CollectionUtils.asList((Object[]) target);
            case 5:
                ((LayoutNode) target).delegate.getClass();
                throw new ClassCastException();
            case 6:
                IdGenerator idGenerator = (IdGenerator) this.target;
                AtomicLong atomicLong = idGenerator.counter;
                long value;
                // The loop skips zero so a returned id is never 0: if the counter starts at 0, the
                // first call reads 0, retries, and returns 1 while leaving the counter at 2.
                do {
                    value = atomicLong.getAndIncrement();
                } while (value == 0);
                return Long.valueOf(value);
            case 7:
                return (StoredValue) target;
            case 8:
                View view = ((ViewContainer) target).view;
                if (VersionUtils.isAtLeast(0L, 0L)) {
                    // Walk the wrapper chain up to the first Activity, InputMethodService or Application
                    Context context = view.getContext();
                    while (true) {
                        // A context that is not a ContextWrapper ends the walk with null, so even
                        // a plain base Context falls through to the configuration-based size
                        // below.
                        if (!(context instanceof ContextWrapper)) {
                            context = null;
                            break;
                        }
                        if (context instanceof Activity) {
                            break;
                        } else if (context instanceof InputMethodService) {
                            break;
                        } else if (context instanceof Application) {
                            break;
                        } else if (((ContextWrapper) context).getBaseContext() == null) {
                            context = null;
                            break;
                        } else {
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                    }
                    if (context != null) {
                        WindowMetricsHelper.INSTANCE.getClass();
                        WindowBoundsCalculator calculator = WindowBoundsCalculator.INSTANCE;
                        WindowBoundsCalculator.delegate.getClass();
                        WindowManager windowManager;
                        // A UI context supplies its own window manager; any other context falls
                        // back to the application context's window manager.
                        if (context.isUiContext()) {
                            windowManager = context.getSystemService(WindowManager.class);
                        } else {
                            windowManager = context.getApplicationContext().getSystemService(WindowManager.class);
                        }
                        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                        // getClass is only a null check on the bounds.
                        bounds.getClass();
                        windowManager.getCurrentWindowMetrics().getDensity();
                        Bounds windowBounds = new Bounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
                        int bottom = windowBounds.bottom;
                        int right = windowBounds.right;
                        int top = windowBounds.top;
                        int left = windowBounds.left;
                        // Width in the high 32 bits, height in the low 32 bits
                        long size = (long) new Rect(left, top, right, bottom).width() << 32
                                | new Rect(left, top, right, bottom).height() & 4294967295L;
                        long dpSize = ActivityUtils.getDensity(context).toDp(AppUtils.toRawBits(size));
                        return new LongPair(size, dpSize);
                    }
                    // Fallback when no activity-like context was found: the size comes from the
                    // configuration's screenWidthDp and screenHeightDp rather than from window
                    // metrics.
                    Configuration configuration = view.getContext().getResources().getConfiguration();
                    DensityConverter converter = ActivityUtils.getDensity(view.getContext());
                    long pack = SizeUtils.pack(configuration.screenWidthDp, configuration.screenHeightDp);
                    long convert = converter.convert(pack);
                    // The converted value's two 32-bit halves are read as float bits, truncated to
                    // ints and repacked in the same width-high, height-low layout, so the pair
                    // holds the converted size first and the configuration size second.
                    long packedSize = (long) (int) Float.intBitsToFloat((int) (convert >> 32)) << 32
                            | (int) Float.intBitsToFloat((int) (convert & 4294967295L)) & 4294967295L;
                    return new LongPair(packedSize, pack);
                }
                // When the version check fails, both halves describe an empty size: zero raw bits
                // and its converted form.
                long zeroDp = ActivityUtils.getDensity(view.getContext()).toDp(AppUtils.toRawBits(0L));
                return new LongPair(0L, zeroDp);
            case 9:
                ((Resource) this.target).close();
                return Unit.INSTANCE;
            case 10:
                File file = (File) this.target;
                synchronized (FileCache.LOCK) {
                    // Entries are keyed by absolute path, and the removal is made under
                    // FileCache.LOCK so it cannot interleave with other users of the cache that
                    // take the same lock.
                    FileCache.cache.remove(file.getAbsolutePath());
                }
                return Unit.INSTANCE;
            case 11:
                ((Flushable) this.target).flush();
                return Unit.INSTANCE;
            case 12:
                return IconCacheRef.wrap(((CoroutineScope) this.target).getCoroutineContext());
            case 13:
                // The input method manager is looked up from the context of the view held by the
                // PathBuilder; getClass below throws if the service is missing.
                Object systemService = ((View)((PathBuilder) this.target).view).getContext().getSystemService("input_method");
                systemService.getClass();
                return (InputMethodManager) systemService;
            case 14:
                Service service = (IntervalService) target;
                IntervalCompanion companion = IntervalService.Companion;
                // The flag value 1 is Android's STOP_FOREGROUND_REMOVE, so the foreground
                // notification is removed before the service stops itself.
                service.stopForeground(1);
                service.stopSelf();
                return Unit.INSTANCE;
            case 15:
                LayoutInfo layoutInfo = (LayoutInfo) this.target;
                LayoutState layoutState = layoutInfo.state;
                // Marks the layout dirty unconditionally; the pending update is flagged as queued
                // only when one exists.
                layoutState.flags.dirty = true;
                PendingUpdate pendingUpdate = layoutState.pending;
                if (pendingUpdate != null) {
                    pendingUpdate.queued = true;
                }
                return Unit.INSTANCE;
            case 16:
                LoaderState loaderState = (LoaderState) this.target;
                // The job is cancelled only when loading is false; while loading it is left
                // running.
                if (!((Boolean) loaderState.loading.getValue()).booleanValue()) {
                    Cancellable cancellable = loaderState.job;
                    if (cancellable != null) {
                        cancellable.cancel();
                    }
                }
                return Unit.INSTANCE;
            case 17:
                CompositionHolder compositionHolder = (CompositionHolder) this.target;
                ManagedValuesStore managedValuesStore = (ManagedValuesStore) compositionHolder.holder.value;
                // Entering is skipped when the store is already active. everActivated remembers
                // any earlier entry, so a second entry after leaving logs the warning but still
                // proceeds.
                if (!managedValuesStore.active) {
                    if (managedValuesStore.everActivated) {
                        Logger.warn("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    managedValuesStore.enter();
                    managedValuesStore.everActivated = true;
                }
                return Unit.INSTANCE;
            case 18:
                ComposeHolder composeHolder = (ComposeHolder) this.target;
                DisposableHandle disposableHandle = composeHolder.disposable;
                disposableHandle.dispose();
                return Unit.INSTANCE;
            case 19:
                ChangeTracker changeTracker = (ChangeTracker) this.target;
                // The changed flag is reset before the pending lists are drained.
                changeTracker.changed = false;
                HashSet hashSet = new HashSet();
                ItemList layoutInfos = changeTracker.layoutInfos;
                if (layoutInfos != null) {
                    Object[] layoutElements = layoutInfos.elements;
                    int layoutCount = layoutInfos.size;
                    // Each layout info at index i is paired with the invalidation at the same
                    // index in the parallel data list; the data list is created on first use if it
                    // is absent.
                    for (int index = 0; index < layoutCount; index++) {
                        LayoutInfo info = (LayoutInfo) layoutElements[index];
                        ItemList layoutInfoData = changeTracker.layoutInfoData;
                        if (layoutInfoData == null) {
                            layoutInfoData = new ItemList();
                            changeTracker.layoutInfoData = layoutInfoData;
                        }
                        Invalidation invalidation = (Invalidation) layoutInfoData.get(index);
                        Node coordinatorNode = info.owner.coordinator;
                        // Only coordinators that are still attached are invalidated; detached ones
                        // are dropped when the lists are cleared.
                        if (coordinatorNode.isAttached) {
                            ChangeTracker.invalidate(coordinatorNode, invalidation);
                        }
                    }
                    // Both the item list and its data list are cleared together so their indexes
                    // stay aligned for the next round.
                    layoutInfos.clear();
                    ItemList clearedLayoutData = changeTracker.layoutInfoData;
                    if (clearedLayoutData != null) {
                        clearedLayoutData.clear();
                    }
                }
                ItemList nodes = changeTracker.nodes;
                if (nodes != null) {
                    Object[] nodeElements = nodes.elements;
                    int nodeCount = nodes.size;
                    // Same pass as above for nodes: the invalidation is taken from the matching
                    // index in nodeData, and only attached nodes are invalidated.
                    for (int index = 0; index < nodeCount; index++) {
                        Node node = (LayoutNode) nodeElements[index];
                        ItemList nodeData = changeTracker.nodeData;
                        if (nodeData == null) {
                            nodeData = new ItemList();
                            changeTracker.nodeData = nodeData;
                        }
                        Invalidation nodeInvalidation = (Invalidation) nodeData.get(index);
                        if (node.isAttached) {
                            ChangeTracker.invalidate(node, nodeInvalidation);
                        }
                    }
                    // Nodes and their data are cleared together to keep the two lists
                    // index-aligned.
                    nodes.clear();
                    ItemList clearedNodeData = changeTracker.nodeData;
                    if (clearedNodeData != null) {
                        clearedNodeData.clear();
                    }
                }
                Iterator iterator = hashSet.iterator();
                while (iterator.hasNext()) {
                    ((LayoutNode) iterator.next()).dispose();
                }
                return Unit.INSTANCE;
            case 20:
                CountState countState = (CountState) target;
                ContentSetter setter = countState.setter;
                boolean multiple = false;
                // When countable is false, multiple stays false without looking at the items.
                if (countState.countable) {
                    ItemCollection itemCollection = countState.owner.items;
                    int count = 0;
                    if (itemCollection != null && !itemCollection.isEmpty()) {
                        Iterator entries = itemCollection.iterator();
                        while (entries.hasNext()) {
                            Object next = entries.next();
                            // Entries whose content is SpecialContent are not counted; for three
                            // entries with one special, count is 2 and multiple becomes true.
                            if (!(((ItemEntry) next).content instanceof SpecialContent)) {
                                count++;
                                // The count can only go negative by wrapping past
                                // Integer.MAX_VALUE, which is reported as an arithmetic error
                                // instead of a wrong count.
                                if (count < 0) {
                                    throw new ArithmeticException("Count overflow has happened.");
                                }
                            }
                        }
                    }
                    if (count > 1) {
                        multiple = true;
                    }
                }
                // The setter receives true only when more than one countable entry exists.
                setter.set(multiple);
                return Unit.INSTANCE;
            case 21:
                // The builder is made with kind 1 and given the string target as its text before
                // build.
                TextBuilder builder = new TextBuilder((byte) 1);
                builder.text = (String) target;
                return builder.build();
            case 22:
                return ((ValueHolder) this.target).value;
            case 23:
                return ((NestedScrollNode) target).findCoroutineScope();
            case 24:
                SourceData sourceData = (SourceData) this.target;
                Handle handle = new Handle();
                Holder holder = new Holder();
                holder.source = sourceData;
                // Each storeStoreFence keeps the stores before it from being reordered after the
                // stores that follow, so the holder, config and state are fully filled in before
                // their references are stored into the next object.
                VarHandle.storeStoreFence();
                StoreState storeState = new StoreState();
                storeState.holder = holder;
                StoreConfig storeConfig = new StoreConfig();
                storeConfig.initialValue = EmptyValue.of(EmptyStates.EMPTY);
                storeConfig.valueFlow = EmptyValue.of(new InitialValue());
                // The collector is built from valueFlow, so valueFlow must be assigned first.
                storeConfig.collector = new Collector(storeConfig.valueFlow, null);
                storeConfig.queueA = new ItemCollection();
                storeConfig.queueB = new ItemCollection();
                storeConfig.setA = new LinkedHashSet();
                storeConfig.setB = new LinkedHashSet();
                storeConfig.setC = new LinkedHashSet();
                VarHandle.storeStoreFence();
                storeState.config = storeConfig;
                storeState.listeners = new LinkedHashSet();
                storeState.observers = new LinkedHashSet();
                VarHandle.storeStoreFence();
                // The state is attached to the handle before the handle points back at it; the
                // final fence orders both stores before the handle is returned.
                storeState.attach(handle);
                handle.state = storeState;
                VarHandle.storeStoreFence();
                return handle;
            case 25:
                SerializerRef serializerRef = (SerializerRef) this.target;
                PolymorphicKind polymorphicKind = PolymorphicKind.OPEN;
                SerialDescriptor[] descriptors = new SerialDescriptor[0];
                // The builder of kind 15 captures the serializer reference so the descriptor can
                // reach it later.
                DescriptorBuilder descriptorBuilder = new DescriptorBuilder((byte) 15);
                descriptorBuilder.target = serializerRef;
                VarHandle.storeStoreFence();
                ContextDescriptor baseDescriptor = Descriptors.createDescriptor("kotlinx.serialization.Polymorphic", polymorphicKind, descriptors, descriptorBuilder);
                PolymorphicDescriptor polymorphicDescriptor = new PolymorphicDescriptor();
                polymorphicDescriptor.descriptor = baseDescriptor;
                polymorphicDescriptor.type = serializerRef.type;
                // The name wraps the type name in angle brackets after the base serial name:
                // serial name S and type name T give S<T>.
                polymorphicDescriptor.name = new StringBuilder(baseDescriptor.serialName).append('<').append(polymorphicDescriptor.type.name()).append('>').toString();
                VarHandle.storeStoreFence();
                return polymorphicDescriptor;
            case 26:
                return CollectionCopier.copyOf((CollectionCopier) this.target);
            case 27:
                File file2 = (File) ((FileSupplier) this.target).get();
                String fileName = file2.getName();
                // Searching from the last index finds the final dot, so archive.tar.preferences_pb
                // yields preferences_pb and a name without a dot yields an empty extension.
                int dotIndex = fileName.lastIndexOf('.', fileName.length() - 1);
                String fileExtension = dotIndex != -1 ? fileName.substring(dotIndex + 1, fileName.length()) : "";
                // Only files with the preferences_pb extension are accepted, and they are returned
                // as absolute files.
                if (fileExtension.equals("preferences_pb")) {
                    File absoluteFile = file2.getAbsoluteFile();
                    absoluteFile.getClass();
                    return absoluteFile;
                }
                ErrorHandler.reportError("File extension for file: ", file2, " does not match required " +
                        "extension for Preferences file: preferences_pb");
                // Reached after the mismatch is reported; null is returned only if reportError
                // returns normally.
                return null;
            case 28:
                PositionedTask positionedTask = (PositionedTask) this.target;
                // The pending reference is cleared before the task runs.
                positionedTask.pending = null;
                Trace.beginSection("OnPositionedDispatch");
                try {
                    positionedTask.run();
                    Unit unit = Unit.INSTANCE;
                    return unit;
                } finally {
                    // The trace section is always closed, even when run throws, so beginSection
                    // and endSection stay balanced.
                    Trace.endSection();
                }
            default:
                InitializedValue initializedValue = (InitializedValue) this.target;
                ValueReader reader = initializedValue.reader;
                Object current = initializedValue.value;
                Object result = null;
                // The reader is called only for a non-null value; a null value is reported as an
                // illegal state, and null is returned if that report returns normally.
                if (current != null) {
                    result = reader.read(initializedValue, current);
                } else {
                    ErrorHandler.reportIllegalState("Value should be initialized");
                }
                return result;
        }
    }
}
