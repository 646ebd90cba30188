/*
 * Records tree edits as a flat stream of int opcodes in slots and a stream of object operands in
 * data, then replays them in recording order against a SlotApplier. Each recorder appends one
 * opcode and then any int operands to slots, and puts object operands in data. apply therefore
 * walks the two buffers with separate cursors that must stay in step. A full replay empties both
 * buffers; a failure throws ApplyFailedException carrying the buffers and the nodes passed at end.
 */
package unnamed;

import androidx.compose.runtime.RememberObserver;
import kotlin.jvm.functions.Function2;

import java.lang.invoke.VarHandle;

public final class ChangeList implements Applier {
    /**
     * The opcodes are 0 startGroup, 1 appendValue, 2 moveGroup with two ints, 3 moveNodes with
     * three ints, 5 updateNode and 6 updateValue with one int each, 7 updateWithBlock, and 8
     * endNode.
     */
    public OpcodeBuffer slots;
    /**
     * Object operands are kept in the order their opcodes were recorded; opcodes 1, 5 and 6 take
     * one entry each and opcode 7 takes two.
     */
    public ArrayList2 data;
    public Object anchor;

    @Override
    public final void updateNode(int i, Object obj) { 
        OpcodeBuffer opcodeBuffer = this.slots;
        opcodeBuffer.add(5);
        opcodeBuffer.add(i); 
        this.data.add(obj); 
    }

    @Override
    public final void appendValue(Object obj) { 
        this.slots.add(1); 
        this.data.add(obj); 
    }

    @Override
    public final void endNode() { this.slots.add(8); }

    @Override
    public final void updateValue(int i, Object obj) { 
        OpcodeBuffer opcodeBuffer = this.slots;
        opcodeBuffer.add(6);
        opcodeBuffer.add(i); 
        this.data.add(obj); 
    }

    @Override
    public final void moveNodes(int i, int i2, int i3) { 
        OpcodeBuffer opcodeBuffer = this.slots;
        opcodeBuffer.add(3);
        opcodeBuffer.add(i); 
        opcodeBuffer.add(i2); 
        opcodeBuffer.add(i3); 
    }

    @Override
    public final Object getAnchor() { return this.anchor; }

    @Override
    public final void moveGroup(int i, int i2) { 
        OpcodeBuffer opcodeBuffer = this.slots;
        opcodeBuffer.add(2);
        opcodeBuffer.add(i); 
        opcodeBuffer.add(i2); 
    }

    @Override
    public final void updateWithBlock(Function2 function2, Object arg) { 
        this.slots.add(7);
        this.data.add(function2); 
        this.data.add(arg); 
    }

    @Override
    public final void startGroup() { this.slots.add(0); }

    /**
     * Reads the opcode at i2, takes its ints from slots and its objects from data at i3. For
     * example, slots [5, 4, 8] with data [x] calls updateNode(4, x) and then endNode, leaving i3
     * at 1, which matches the size of data.
     */
    public final void apply(SlotApplier slotApplier, ApplyScope applyScope) {
        OpcodeBuffer opcodeBuffer = this.slots;
        int i = opcodeBuffer.size;
        ArrayList2 arrayList2 = this.data;
        ArrayList2 forgotten = new ArrayList2();
        // Position after the last slot read; on failure the slot at i2 - 1 is reported.
        int i2 = 0;
        try {
            int i3 = 0;
            while (i2 < i) {
                int opcode = opcodeBuffer.get(i2++);
                switch (opcode) {
                    case 0:
                        slotApplier.startGroup(); 
                        break;
                    case 1:
                        slotApplier.appendValue(arrayList2.get(i3));
                        i3++;
                         break;
                    case 2:
                        slotApplier.moveGroup(opcodeBuffer.get(i2++), opcodeBuffer.get(i2++));
                        break;
                    case 3:
                        slotApplier.moveNodes(opcodeBuffer.get(i2++), opcodeBuffer.get(i2++), opcodeBuffer.get(i2++));
                         break;
                    case 4:
                        slotApplier.up();
                         break;
                    case 5:
                        slotApplier.updateNode(opcodeBuffer.get(i2++), arrayList2.get(i3));
                        i3++; 
                        break;
                    case 6:
                        opcodeBuffer.get(i2++);
                        // The stored value is only type-checked here.
                        LayoutInfo layoutInfo = (LayoutInfo) arrayList2.get(i3);
                        i3++;
                         break;
                    case 7:
                        // The block sits at i3 and its argument right after it, so i3 moves
                        // forward by two.
                        int i5 = i3 + 1;
                        Object block = arrayList2.get(i3);
                        TypeChecks.checkArity(2, block);
                        Function2 function2 = (Function2) block;
                        i3 += 2;
                        slotApplier.updateWithBlock(function2, arrayList2.get(i5));
                         break;
                    case 8:
                        // The current node is read before endNode moves away from it, and it is
                        // added to forgotten whether or not onForgotten ran.
                        Object obj = slotApplier.current;
                        if ((obj instanceof RememberObserver) && applyScope.manager.shouldForget((RememberObserver) obj)) {
                            ((RememberObserver) obj).onForgotten();
                        }
                        forgotten.add(obj); 
                        slotApplier.endNode(); 
                    default: break;
                }
            }
            // A leftover or missing data entry means the two streams were recorded out of step.
            if (i3 != arrayList2.size) {
                RuntimeErrors.fail("Applier operation size mismatch");
            }
            // The buffers are reset only after a full replay, so after a failed apply the
            // exception still sees them intact.
            arrayList2.clear();
            this.slots.size = 0;
        } catch (Exception e) {
            ApplyFailedException failure = new ApplyFailedException(e);
            failure.data = arrayList2;
            failure.forgotten = forgotten;
            failure.opcodes = opcodeBuffer;
            failure.failedIndex = i2 - 1;
            VarHandle.storeStoreFence();
            throw failure;
        } finally {
            // This runs on both paths, so the applier is cleared even when the replay throws.
            slotApplier.clear();
        }
    }
}
