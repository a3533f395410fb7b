/*
 * Converts an Address to and from a Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write or read. Client$$Parcelable calls the same pair
 * with its own collection, so an address seen twice in one parcel is written once. write emits an
 * int identity and, the first time an instance is seen, its seven strings. read takes that int and
 * either returns the instance already built for it or builds a new one from the seven strings, in
 * the same order.
 */
package br.com.valdaro.simerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps an Address so it can travel through an Android Parcel, alone or inside a Client.
 */
public class Address$$Parcelable
    implements Parcelable, ParcelWrapper<Address>
{

  private Address address$$0;

  public static final Parcelable.Creator<Address$$Parcelable> CREATOR = new Parcelable.Creator<Address$$Parcelable>() {
    @Override
    public Address$$Parcelable createFromParcel(Parcel parcel) {
      return new Address$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Address$$Parcelable[] newArray(int size) {
      return new Address$$Parcelable[size];
    }
  };

  public Address$$Parcelable(Address address$$2) {
    address$$0 = address$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(address$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Write order must match read order field by field. A null address is written as the id the
   * identity collection keeps for null, and read back as null.
   */
  public static void write(Address address$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity = identityMap$$0.getKey(address$$1);
    // This instance was already written with this collection, so only its id goes out, and read
    // maps that id back to the same object.
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      // put assigns the new id, which goes into the parcel ahead of the fields so read can look it
      // up before reading anything else.
      parcel$$1.writeInt(identityMap$$0.put(address$$1));
      parcel$$1.writeString(address$$1.street);
      parcel$$1.writeString(address$$1.number);
      parcel$$1.writeString(address$$1.complement);
      parcel$$1.writeString(address$$1.district);
      parcel$$1.writeString(address$$1.city);
      parcel$$1.writeString(address$$1.uf);
      parcel$$1.writeString(address$$1.idCity);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Address getParcel() {
    return address$$0;
  }

  public static Address read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$0 = parcel$$3.readInt();
    Address address$$3;
    if (identityMap$$1.containsKey(identity$$0)) {
      // A reserved id has no finished object yet, so meeting it again means the parcel points back
      // at an Address still being built.
      if (identityMap$$1.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      address$$3 = (Address) identityMap$$1.get(identity$$0);
    } else {
      // The empty Address is registered under a reservation before its fields are read; the id
      // from the parcel is mapped to it only at the end, after every field is set.
      int reservation = identityMap$$1.reserve();
      Address address$$2 = new Address();
      identityMap$$1.put(reservation, address$$2);
      // Fields come in the order write used: street, number, complement, district, city, uf,
      // idCity. Changing one side without the other shifts every later string.
      address$$2.street = parcel$$3.readString();
      address$$2.number = parcel$$3.readString();
      address$$2.complement = parcel$$3.readString();
      address$$2.district = parcel$$3.readString();
      address$$2.city = parcel$$3.readString();
      address$$2.uf = parcel$$3.readString();
      address$$2.idCity = parcel$$3.readString();
      address$$3 = address$$2;
      identityMap$$1.put(identity$$0, address$$3);
    }
    return address$$3;
  }
}
