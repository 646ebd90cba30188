/*
 * Protocol-buffer message with one repeated string field, strings_, numbered 1. b(n) is the
 * generated dispatch answering framework requests for the default instance, a builder, a new
 * instance, message info and a parser created lazily once. addAllStrings makes the list mutable,
 * reserves room for sized collections and appends every element, stopping with an exception at a
 * null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class StringList extends ProtobufMessage {
    private static final StringList DEFAULT_INSTANCE;
    public static final int STRINGS_FIELD_NUMBER = 1;
    /**
     * Starts as the shared ArrayProtobufList.h and is swapped for this message's own copy before
     * the first append.
     */
    private tm0 strings_;
    private static volatile MessageParser PARSER;

    public StringList() {
        this.strings_ = ArrayProtobufList.h;
    }

    @Override
    public final Object b(final int n) {
        switch (GeneratedCodeHelpers.A(n)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return ProtobufMessage.h(StringList.DEFAULT_INSTANCE, "", new Object[] { "strings_" });
            }
            case 3: {
                return new StringList();
            }
            case 4: {
                return new StringListBuilder(StringList.DEFAULT_INSTANCE);
            }
            case 5: {
                return StringList.DEFAULT_INSTANCE;
            }
            // Double-checked locking: the volatile PARSER is created once under the class lock,
            // and later calls return it without locking.
            case 6: {
                MessageParser parser;
                if ((parser = StringList.PARSER) == null) {
                    synchronized (StringList.class) {
                        if ((parser = StringList.PARSER) == null) {
                            parser = new DefaultInstanceParser(StringList.DEFAULT_INSTANCE);
                            StringList.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Any other request ends in a NullPointerException, since throwing null throws
                // one.
                throw null;
        }
    }

    public final void addAllStrings(Iterable iterable) {
        tm0 mutableCopyWithCapacity;
        // When d is false, strings_ is replaced by current.e(f << 1), a copy sized at twice the
        // count, so appends go to this message's own list: 3 elements give 6.
        if (!((ArrayProtobufList) (mutableCopyWithCapacity = this.strings_)).d) {
            final ArrayProtobufList current = (ArrayProtobufList) mutableCopyWithCapacity;
            mutableCopyWithCapacity = current.e(current.f << 1);
            this.strings_ = mutableCopyWithCapacity;
        }
        final tm0 strings = mutableCopyWithCapacity;
        final byte[] emptyBytes = um0.a;
        if (iterable instanceof LazyStringListSource) {
            ((LazyStringListSource) iterable).c();
            LazyStringListAdder.u();
            return;
        }
        // Such collections are handed to addAll as a whole, bypassing the per-element null checks
        // below.
        if (iterable instanceof PrimitiveNonBoxingCollection) {
            ((ArrayProtobufList) strings).addAll((Collection) iterable);
            return;
        }
        if (iterable instanceof Collection) {
            final int size = ((Collection) iterable).size();
            // Sized collections reserve capacity up front so the appends below do not regrow the
            // array element by element.
            if (strings instanceof ArrayList) {
                ((ArrayList) strings).ensureCapacity(((ArrayProtobufList) strings).f + size);
            }
            else if (strings instanceof ArrayProtobufList) {
                final ArrayProtobufList storage = (ArrayProtobufList) strings;
                final int n = storage.f + size;
                final Object[] elements = storage.e;
                if (n > elements.length) {
                    // An empty array becomes max(n, 10) long; otherwise the length steps by 3/2 +
                    // 1, at least 10, until it covers n: length 4 with n 12 goes to 10, then 16.
                    if (elements.length == 0) {
                        storage.e = new Object[Math.max(n, 10)];
                    }
                    else {
                        int length;
                        for (length = elements.length; length < n; length = Math.max(length * 3 / 2 + 1, 10)) {}
                        storage.e = Arrays.copyOf(storage.e, length);
                    }
                }
            }
        }
        final ArrayProtobufList target = (ArrayProtobufList) strings;
        // Size before appending, passed to ProtobufMessageBuilder.d when a null element is met.
        final int oldSize = target.f;
        // Random-access lists are walked by index; any other iterable uses its iterator.
        if (!(iterable instanceof List) || !(iterable instanceof RandomAccess)) {
            for (final Object next : iterable) {
                if (next == null) {
                    ProtobufMessageBuilder.d(target, oldSize);
                    // A null element ends the call with a NullPointerException from throw null.
                    throw null;
                }
                target.add(next);
            }
            return;
        }
        final List list = (List) iterable;
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            final Object element = list.get(i);
            if (element == null) {
                ProtobufMessageBuilder.d(target, oldSize);
                throw null;
            }
            target.add(element);
        }
    }

    public final tm0 getStringsList() {
        return this.strings_;
    }

    public static StringListBuilder newBuilder() {
        return (StringListBuilder) ((ProtobufMessageBuilder) StringList.DEFAULT_INSTANCE.b(5));
    }

    public static StringList getDefaultInstance() {
        return StringList.DEFAULT_INSTANCE;
    }

    static {
        // The default instance is created once at class load and passed to ProtobufMessage.j with
        // the class.
        ProtobufMessage.j(StringList.class, DEFAULT_INSTANCE = new StringList());
    }
}
