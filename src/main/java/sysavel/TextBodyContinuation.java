/*
 * Suspended state of SerializationConverter.decodeBody: resuming stores the incoming result and
 * calls that static method with the owner as its first argument, then four nulls and this object.
 */
package sysavel;

import io.ktor.utils.io.x_2;

import java.nio.charset.Charset;

import coroutineimpl.BaseContinuation;
import coroutineruntime.Continuation2;

import serialization.ValueSerializer;

public final class TextBodyContinuation extends BaseContinuation {

   public Object result;
   public int label;
   /**
    * The value, input, serializer, charset, channel and state fields are slots for the re-entered
    * call; this class never assigns them.
    */
   public Object spilledValue;
   public Object spilledInput;
   public ValueSerializer serializer;
   public Charset charset;
   public x_2 channel;
   public ConversionState state;
   public final SerializationConverter owner;

   public TextBodyContinuation(SerializationConverter owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return SerializationConverter.decodeBody(this.owner, null, null, null, null, this);
   }
}
