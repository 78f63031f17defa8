/*
 * Coroutine exception handler that acts only on API levels 26 and 27, passing the exception and
 * the current thread to the handler returned by Thread's getUncaughtExceptionPreHandler. The
 * reflective lookup's outcome, a Method or null, is cached in _preHandler, whose starting value of
 * this means no lookup has run yet. On every other API level the exception is ignored here.
 */
package norvotro;

import coroutinecore.ExceptionHandler;
import coroutinecore.ExceptionHandlerKey;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.CoroutineContext;

public final class UncaughtExceptionHandlerImpl extends kotlin.coroutines.a_2 implements ExceptionHandler {

   // holds this until the lookup has run, then the found Method or null
   private volatile Object _preHandler = this;


   public UncaughtExceptionHandlerImpl() {
      super(ExceptionHandlerKey.INSTANCE);
   }

   @Override
   public void handleException(Throwable exception, CoroutineContext context) throws IllegalAccessException, InvocationTargetException {
      int sdk = Build.VERSION.SDK_INT;
      if(26 <= sdk && sdk < 28) {
         Object cached = this._preHandler;
         Thread.UncaughtExceptionHandler handler = null;
         Method method;
         // A value other than this means a lookup already ran; a cached null, from a missing
         // method or one that is not public and static, skips forwarding.
         if(cached != this) {
            method = (Method)cached;
         } else {
            try {
               method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
               if(!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                  method = null;
               }
            } catch (Throwable ignored) {
               method = null;
            }

            this._preHandler = method;
         }

         Object preHandler;
         if(method != null) {
            // The method is static, so the receiver is null; exceptions thrown by invoke are not
            // caught and reach the caller.
            preHandler = method.invoke(null, new Object[0]);
         } else {
            preHandler = null;
         }

         if(preHandler instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler)preHandler;
         }

         if(handler != null) {
            handler.uncaughtException(Thread.currentThread(), exception);
         }
      }
   }
}
