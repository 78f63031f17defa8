/*
 * Message type with two optional int32 fields, numbered 1 and 2, with presence in presenceBits and
 * unparsed fields kept as raw bytes. The WireReader constructor decodes it, and getSerializedSize
 * measures it once. writeTo encodes it, writing only the present fields and then the raw bytes.
 * StatsBuilder builds it, and toBuilder starts a builder pre-filled from an existing instance.
 */
package settings.proto;

import output.WireWriter;

import java.io.IOException;

import parsers.MessageParser;
import wire.BaseBuilder;
import wire.BaseMessage;
import wire.ByteSeq;
import wire.ByteSeqOutput;
import wire.MalformedMessageException;
import wire.WireReader;

public final class Stats extends BaseMessage {
  public static final MessageParser parser = new MessageParser(22);
  public static final Stats defaultInstance;
  /**
   * Bit 1 means first was set and bit 2 means second; clear bits leave the field out of both the
   * size and the output.
   */
  public int presenceBits;
  public int first;
  public int second;
  public final ByteSeq unknownFields;
  public byte initializedFlag;
  public int sizeCache;

  static {
    Stats instance = new Stats();
    defaultInstance = instance;
    instance.first = 0;
    instance.second = 0;
  }

  public Stats() {
    this.initializedFlag = (byte) -1;
    this.sizeCache = -1;
    this.unknownFields = ByteSeq.EMPTY;
  }

  /**
   * Copies only fields whose presence bit is set, plus the unknown bytes; copyToBuilder relies on
   * it.
   */
  public static StatsBuilder toBuilder(Stats stats) {
    StatsBuilder builder = new StatsBuilder();
    builder.mergeFrom(stats);
    return builder;
  }

  @Override // wire.BaseMessage
  public final boolean isInitialized() {
    byte b = this.initializedFlag;
    if (b == 1) {
      return true;
    }
    if (b == 0) {
      return false;
    }
    // Nothing is required, so the first check caches 1.
    this.initializedFlag = (byte) 1;
    return true;
  }

    @Override // wire.BaseMessage
    public final int getSerializedSize() {
	int i = this.sizeCache;
	// Cached after the first call and never cleared, so changing a field afterwards leaves this
	// value stale.
	if (i != -1) {
	    return i;
	}
	i = 0;
	if ((this.presenceBits & 1) == 1) {
	    i += WireWriter.computeInt32Size(1, this.first);
	}
	if ((this.presenceBits & 2) == 2) {
	    i += WireWriter.computeInt32Size(2, this.second);
	}
	int size = i + this.unknownFields.size();
	this.sizeCache = size;
	return size;
    }

  @Override // wire.BaseMessage
  public final BaseBuilder newBuilderForType() {
    return new StatsBuilder();
  }

  @Override // wire.BaseMessage
  public final BaseBuilder copyToBuilder() {
    return toBuilder(this);
  }

    @Override // wire.BaseMessage
    public final void writeTo(WireWriter writer) {
	getSerializedSize();
	if ((this.presenceBits & 1) == 1) {
	    writer.writeInt32(1, this.first);
	}
	if ((this.presenceBits & 2) == 2) {
	    writer.writeInt32(2, this.second);
	}
	writer.writeRaw(this.unknownFields);
    }

  public Stats(WireReader reader) throws MalformedMessageException {
    this.initializedFlag = (byte) -1;
    this.sizeCache = -1;
    this.first = 0;
    this.second = 0;
    ByteSeqOutput output = new ByteSeqOutput();
    WireWriter writer = WireWriter.newInstance(output, 1);
    boolean z = false;
    while (!z) {
      try {
        try {
          int n = reader.readTag();
          // A zero tag means end of input.
          if (n == 0) {
            z = true;
          } else if (n == 8) {
            this.presenceBits = 1 | this.presenceBits;
            this.first = reader.readInt32();
          } else if (n == 16) {
            this.presenceBits = 2 | this.presenceBits;
            this.second = reader.readInt32();
          } else if (!reader.skipField(n, writer)) {
            z = true;
          }
        } catch (MalformedMessageException e) {
          // The partly built message travels on the exception so that StatsBuilder.readFrom can
          // merge what was read.
          e.unfinishedMessage = this;
          throw e;
        } catch (IOException e2) {
          MalformedMessageException malformed = new MalformedMessageException(e2.getMessage());
          malformed.unfinishedMessage = this;
          throw malformed;
        }
      } catch (Throwable th) {
        try {
          writer.flush();
        } catch (IOException unused) {
        } finally {
          this.unknownFields = output.toByteSeq();
        }
        throw th;
      }
    }
    try {
      writer.flush();
    } catch (IOException unused2) {
    } finally {
      this.unknownFields = output.toByteSeq();
    }
  }

  /**
   * Only unknownFields come from the builder; buildPartial sets the values and presence
   * afterwards.
   */
  public Stats(BaseBuilder builder) {
    this.initializedFlag = (byte) -1;
    this.sizeCache = -1;
    this.unknownFields = builder.unknownFields;
  }
}
