/*
 * Class descriptor whose nullability is a public flag reported by f(), with equality built on the
 * serial name, type parameters and per-element descriptors kept by the base class.
 */
package unnamed;

import java.util.Arrays;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class SerialClassDescriptor extends AbstractSerialDescriptor {
	
	public boolean nullable;
	
	@Override 
	public final boolean equals(Object other) {
		// Apart from identity, equality requires the same class, serial name and nullable
		// flag, equal type-parameter arrays, the same element count and, element by element,
		// equal b() and c() values of j(i); the first mismatch returns false.
		if (this != other) {
			if (other instanceof SerialClassDescriptor) {
				SerialDescriptor that = (SerialDescriptor) other;
				String serialName = that.getSerialName();
				if (this.serialName.equals(serialName)) {
					SerialClassDescriptor other2 = (SerialClassDescriptor) other;
					if (other2.nullable == this.nullable && Arrays.equals((SerialDescriptor[]) typeParameters.getValue(), (SerialDescriptor[]) other2.typeParameters.getValue())) {
						if (that.getElementsCount() == this.elementCount) {
							for (int i = 0; i < elementCount; i++) {
								if (!Equality.equal(j(i).getSerialName(), that.getElementDescriptor(i).getSerialName()) || !Equality.equal(j(i).getKind(), that.getElementDescriptor(i).getKind())) {
									return false;
								}
							}
							return true;
						}
						return false;
					}
					return false;
				}
				return false;
			}
			return false;
		}
		return true;
	}
	
	@Override 
	public final boolean f() {
		return this.nullable;
	}
	
	@Override 
	public final int hashCode() {
		// Only the base hash, times 31, is used; nullable does not enter it.
		return super.hashCode() * 31;
	}
	
	public SerialClassDescriptor(String serialName, SerializerProvider provider, int elementCount) {
		super(serialName, provider, elementCount);
	}
}
