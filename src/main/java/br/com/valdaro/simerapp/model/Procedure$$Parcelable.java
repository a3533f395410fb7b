/*
 * Lets a Procedure travel through an Android Parcel using Parceler. write puts an identity key and
 * then the fifteen string fields, read rebuilds them in the same order, and an instance wraps one
 * Procedure for Parcelable APIs. An IdentityCollection shared across one write or one read sends
 * an object that appears twice only once and restores it as the same instance. The field order in
 * write and read must stay identical, because the Parcel carries no field names.
 */
package br.com.valdaro.simerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Procedure$$Parcelable
    implements Parcelable, ParcelWrapper<Procedure>
{

  private Procedure procedure$$0;

  /**
   * Android calls createFromParcel to rebuild the wrapper, and each read starts with an empty
   * identity map.
   */
  public static final Parcelable.Creator<Procedure$$Parcelable> CREATOR = new Parcelable.Creator<Procedure$$Parcelable>() {
    @Override
    public Procedure$$Parcelable createFromParcel(Parcel parcel) {
      return new Procedure$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Procedure$$Parcelable[] newArray(int size) {
      return new Procedure$$Parcelable[size];
    }
  };

  public Procedure$$Parcelable(Procedure procedure$$2) {
    procedure$$0 = procedure$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection is used for each top-level write, so identity keys start over in
    // every parcel.
    write(procedure$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Procedure procedure$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an object not yet written; an object already written is sent as its
    // key alone.
    int identity = identityMap$$0.getKey(procedure$$1);
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      // put assigns the next key, which is written before the fields so that read receives the key
      // first.
      parcel$$1.writeInt(identityMap$$0.put(procedure$$1));
      parcel$$1.writeString(procedure$$1.date);
      parcel$$1.writeString(procedure$$1.needles);
      parcel$$1.writeString(procedure$$1.obs);
      parcel$$1.writeString(procedure$$1.pigments);
      parcel$$1.writeString(procedure$$1.technique);
      parcel$$1.writeString(procedure$$1.dateRevision);
      parcel$$1.writeString(procedure$$1.dateThirdRetouch);
      parcel$$1.writeString(procedure$$1.uid);
      parcel$$1.writeString(procedure$$1.dateFirstRetouch);
      parcel$$1.writeString(procedure$$1.price);
      parcel$$1.writeString(procedure$$1.dateSecondRetouch);
      parcel$$1.writeString(procedure$$1.photoBefore);
      parcel$$1.writeString(procedure$$1.photoAproved);
      parcel$$1.writeString(procedure$$1.photoAfter);
      parcel$$1.writeString(procedure$$1.photoHealed);
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public Procedure getParcel() {
    return procedure$$0;
  }

  public static Procedure read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$0 = parcel$$3.readInt();
    Procedure procedure$$3;
    // A key seen before means this object was already read, so the existing instance is returned.
    if (identityMap$$1.containsKey(identity$$0)) {
      // A key that is still only reserved means the object is referenced again while it is being
      // built.
      if (identityMap$$1.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      procedure$$3 = (Procedure) identityMap$$1.get(identity$$0);
    } else {
      // The new instance is registered under a reservation before its fields are read, so the loop
      // check above can detect it; afterwards it is stored under the key read from the parcel.
      int reservation = identityMap$$1.reserve();
      Procedure procedure$$2 = new Procedure();
      identityMap$$1.put(reservation, procedure$$2);
      procedure$$2.date = parcel$$3.readString();
      procedure$$2.needles = parcel$$3.readString();
      procedure$$2.obs = parcel$$3.readString();
      procedure$$2.pigments = parcel$$3.readString();
      procedure$$2.technique = parcel$$3.readString();
      procedure$$2.dateRevision = parcel$$3.readString();
      procedure$$2.dateThirdRetouch = parcel$$3.readString();
      procedure$$2.uid = parcel$$3.readString();
      procedure$$2.dateFirstRetouch = parcel$$3.readString();
      procedure$$2.price = parcel$$3.readString();
      procedure$$2.dateSecondRetouch = parcel$$3.readString();
      procedure$$2.photoBefore = parcel$$3.readString();
      procedure$$2.photoAproved = parcel$$3.readString();
      procedure$$2.photoAfter = parcel$$3.readString();
      procedure$$2.photoHealed = parcel$$3.readString();
      procedure$$3 = procedure$$2;
      identityMap$$1.put(identity$$0, procedure$$3);
    }
    return procedure$$3;
  }
}
