/*
 * Mutable builder for Stats, mirroring its two optional int fields and presence bits. mergeFrom
 * copies present fields and appends unknown bytes, and buildPartial turns the current state into a
 * Stats. build adds the initialization check, and readFrom decodes a Stats from a reader and
 * merges it.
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

public final class StatsBuilder extends BaseBuilder implements MessageState {
  public int presenceBits;
  public int first;
  public int second;

  @Override // wire.BaseBuilder
  public final WireMessage build() {
    Stats build = buildPartial();
    if (build.isInitialized()) {
      return build;
    }
    throw new StateException(9);
  }

  @Override // java.lang.Object
  public final Object clone() {
    StatsBuilder builder = new StatsBuilder();
    builder.mergeFrom(buildPartial());
    return builder;
  }

  @Override // wire.BaseBuilder
  public final BaseBuilder readFrom(WireReader reader, ExtensionTable extensions) throws MalformedMessageException {
    // Stays null unless a MalformedMessageException arrives, so only that failure merges a partial
    // result.
    Stats stats = null;
    try {
      try {
        Stats.parser.getClass();
        Stats stats2 = new Stats(reader);
        mergeFrom(stats2);
        return this;
      } catch (MalformedMessageException e) {
        stats = (Stats) e.unfinishedMessage;
        throw e;
      }
    } catch (Throwable th) {
      if (stats != null) {
        mergeFrom(stats);
      }
      throw th;
    }
  }

  @Override // wire.BaseBuilder
  public final BaseBuilder mergeMessage(BaseMessage message) {
    mergeFrom((Stats) message);
    return this;
  }

  public final Stats buildPartial() {
    int i = this.presenceBits;
    int i2 = 1;
    if ((i & 1) != 1) {
      i2 = 0;
    }
    Stats stats = new Stats(this);
    stats.first = this.first;
    // Presence is rebuilt bit by bit: bits 3 give i2 = 1 and i3 = 3, while bits 1 give i3 = 1.
    int i3 = i2 | 2;
    if ((i & 2) != 2) {
      i3 = i2;
    }
    stats.second = this.second;
    stats.presenceBits = i3;
    return stats;
  }

  public final void mergeFrom(Stats stats) {
    // The default instance holds nothing to merge, so it is skipped by identity.
    if (stats == Stats.defaultInstance) {
      return;
    }
    int i = stats.presenceBits;
    if ((i & 1) == 1) {
      int i2 = stats.first;
      this.presenceBits |= 1;
      this.first = i2;
    }
    if ((i & 2) == 2) {
      int i3 = stats.second;
      this.presenceBits |= 2;
      this.second = i3;
    }
    // Unknown bytes are appended, so repeated merges keep all of them in order.
    this.unknownFields = this.unknownFields.concat(stats.unknownFields);
  }
}
