/*
 * Protocol-buffer-style message with two optional int32 fields, numbered 1 and 2, whose presence
 * is tracked in presenceBits. The parsing constructor reads tags until end of input and keeps
 * unrecognised fields as raw bytes in unknownFields. getSerializedSize and writeTo handle only the
 * present fields, followed by those bytes. PrefsBuilder collects values and builds instances
 * through the builder constructor.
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

public final class Prefs extends BaseMessage {
  public static final MessageParser parser = new MessageParser(21);
  public static final Prefs defaultInstance;
  /**
   * Bit 1 marks first as set and bit 2 marks second; a field whose bit is clear is neither sized
   * nor written.
   */
  public int presenceBits;
  public int first;
  public int second;
  public final ByteSeq unknownFields;
  public byte initializedFlag;
  public int sizeCache;

  static {
    Prefs instance = new Prefs();
    defaultInstance = instance;
    instance.first = 0;
    instance.second = 0;
  }

  public Prefs() {
    // -1 means not yet checked or measured; both caches are filled on first use.
    this.initializedFlag = (byte) -1;
    this.sizeCache = -1;
    this.unknownFields = ByteSeq.EMPTY;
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
    // No required fields are checked, so the first call caches 1.
    this.initializedFlag = (byte) 1;
    return true;
  }

    @Override // wire.BaseMessage
    public final int getSerializedSize() {
	int i = this.sizeCache;
	// The cached size is never reset, so first and second must not change after the first call.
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
    return PrefsBuilder.create();
  }

  @Override // wire.BaseMessage
  public final BaseBuilder copyToBuilder() {
    PrefsBuilder create = PrefsBuilder.create();
    create.mergeFrom(this);
    return create;
  }

    @Override // wire.BaseMessage
    public final void writeTo(WireWriter writer) {
	// Called for its side effect of filling sizeCache before the fields are written.
	getSerializedSize();
	if ((this.presenceBits & 1) == 1) {
	    writer.writeInt32(1, this.first);
	}
	if ((this.presenceBits & 2) == 2) {
	    writer.writeInt32(2, this.second);
	}
	writer.writeRaw(this.unknownFields);
    }

    public Prefs(WireReader reader) throws MalformedMessageException {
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

  public Prefs(BaseBuilder builder) {
    this.initializedFlag = (byte) -1;
    this.sizeCache = -1;
    this.unknownFields = builder.unknownFields;
  }
}
