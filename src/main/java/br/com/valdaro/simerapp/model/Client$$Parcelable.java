/*
 * Converts a Client, with its nested Address, to and from a Parcel. The static write and read
 * share one IdentityCollection with Address$$Parcelable's write and read, so ids for clients and
 * addresses come from a single counter per parcel. write emits the client's id and, if the client
 * is new, eight strings followed by the address record. read rebuilds the client and its address
 * from the same sequence.
 */
package br.com.valdaro.simerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a Client, with its Address, so it can travel through an Android Parcel.
 */
public class Client$$Parcelable
    implements Parcelable, ParcelWrapper<Client>
{

  private Client client$$0;

  public static final Parcelable.Creator<Client$$Parcelable> CREATOR = new Parcelable.Creator<Client$$Parcelable>() {
    @Override
    public Client$$Parcelable createFromParcel(Parcel parcel) {
      return new Client$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Client$$Parcelable[] newArray(int size) {
      return new Client$$Parcelable[size];
    }
  };

  public Client$$Parcelable(Client client$$2) {
    client$$0 = client$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(client$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Write order must match read order field by field. The address goes through
   * Address$$Parcelable with the same identity collection.
   */
  public static void write(Client client$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity = identityMap$$0.getKey(client$$1);
    // A client already in the collection is written as its id alone, and its address is not
    // repeated.
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(client$$1));
      parcel$$1.writeString(client$$1.name);
      parcel$$1.writeString(client$$1.cpf);
      parcel$$1.writeString(client$$1.telephone);
      parcel$$1.writeString(client$$1.cellphone);
      parcel$$1.writeString(client$$1.email);
      parcel$$1.writeString(client$$1.photo);
      parcel$$1.writeString(client$$1.day);
      parcel$$1.writeString(client$$1.month);
      // The address record is written last, after the eight strings, and carries its own id int.
      // For example, a new client with a new address writes two ids, each followed by its own
      // fields.
      Address$$Parcelable.write(client$$1.address, parcel$$1, flags, identityMap$$0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Client getParcel() {
    return client$$0;
  }

  public static Client read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$0 = parcel$$3.readInt();
    Client client$$3;
    if (identityMap$$1.containsKey(identity$$0)) {
      // A reserved id here means the parcel refers back to a Client whose fields are still being
      // read, which cannot be resolved.
      if (identityMap$$1.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      client$$3 = (Client) identityMap$$1.get(identity$$0);
    } else {
      // The empty Client is registered under a reservation before reading, and it is mapped to the
      // parcel's id only once all of its fields, address included, are in place.
      int reservation = identityMap$$1.reserve();
      Client client$$2 = new Client();
      identityMap$$1.put(reservation, client$$2);
      // Order must match write: name, cpf, telephone, cellphone, email, photo, day, month, then
      // address.
      client$$2.name = parcel$$3.readString();
      client$$2.cpf = parcel$$3.readString();
      client$$2.telephone = parcel$$3.readString();
      client$$2.cellphone = parcel$$3.readString();
      client$$2.email = parcel$$3.readString();
      client$$2.photo = parcel$$3.readString();
      client$$2.day = parcel$$3.readString();
      client$$2.month = parcel$$3.readString();
      // The address is read with the same collection, so an address id already seen returns that
      // same Address object.
      client$$2.address = Address$$Parcelable.read(parcel$$3, identityMap$$1);
      client$$3 = client$$2;
      identityMap$$1.put(identity$$0, client$$3);
    }
    return client$$3;
  }
}
