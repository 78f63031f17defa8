/*
 * Mutable builder for Prefs. mergeFrom copies fields whose presence bit is set and appends unknown
 * bytes. buildPartial makes a Prefs from the current state, and build also requires isInitialized.
 * readFrom parses a fresh Prefs from the reader and merges it in.
 */
package settings.proto;

import errors.StateException;
import wire.BaseBuilder;
import wire.BaseMessage;
import wire.ExtensionTable;
import wire.MalformedMessageException;
import wire.MessageState;
import wire.WireMessage;
import wire.WireReader;

public final class PrefsBuilder extends BaseBuilder implements MessageState {
  public int presenceBits;
  public int first;
  public int second;

  public static PrefsBuilder create() {
    return new PrefsBuilder();
  }

  @Override // wire.BaseBuilder
  public final WireMessage build() {
    Prefs build = buildPartial();
    if (build.isInitialized()) {
      return build;
    }
    throw new StateException(9);
  }

  @Override // java.lang.Object
  public final Object clone() {
    PrefsBuilder builder = new PrefsBuilder();
    builder.mergeFrom(buildPartial());
    return builder;
  }

  @Override // wire.BaseBuilder
  public final BaseBuilder readFrom(WireReader reader, ExtensionTable extensions) throws MalformedMessageException {
    Prefs prefs = null;
    try {
      try {
        Prefs.parser.getClass();
        Prefs prefs2 = new Prefs(reader);
        mergeFrom(prefs2);
        return this;
      } catch (MalformedMessageException e) {
        // Malformed input still merges whatever was parsed before the error, then the exception
        // propagates; other errors merge nothing.
        prefs = (Prefs) e.unfinishedMessage;
        throw e;
      }
    } catch (Throwable th) {
      if (prefs != null) {
        mergeFrom(prefs);
      }
      throw th;
    }
  }

  @Override // wire.BaseBuilder
  public final BaseBuilder mergeMessage(BaseMessage message) {
    mergeFrom((Prefs) message);
    return this;
  }

  public final Prefs buildPartial() {
    int i = this.presenceBits;
    int i2 = 1;
    if ((i & 1) != 1) {
      i2 = 0;
    }
    Prefs prefs = new Prefs(this);
    prefs.first = this.first;
    // Presence carries over bit by bit. For example, builder bits 2 give i2 = 0 and i3 = 2, so
    // only second is marked set, although both values are copied.
    int i3 = i2 | 2;
    if ((i & 2) != 2) {
      i3 = i2;
    }
    prefs.second = this.second;
    prefs.presenceBits = i3;
    return prefs;
  }

  public final void mergeFrom(Prefs prefs) {
    // Identity check: merging the shared default instance is skipped entirely.
    if (prefs == Prefs.defaultInstance) {
      return;
    }
    int i = prefs.presenceBits;
    if ((i & 1) == 1) {
      int i2 = prefs.first;
      this.presenceBits |= 1;
      this.first = i2;
    }
    if ((i & 2) == 2) {
      int i3 = prefs.second;
      this.presenceBits |= 2;
      this.second = i3;
    }
    // Unknown bytes accumulate in merge order instead of being replaced.
    this.unknownFields = this.unknownFields.concat(prefs.unknownFields);
  }
}
