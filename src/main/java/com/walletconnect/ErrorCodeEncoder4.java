/*
 * Provides one shared encoder instance; loading the class also describes a single field named
 * errorCode, built with FieldBuilder(9) and size 1 and applied through CodegenHelpers.applyNOnly.
 */
package com.walletconnect;

public final class ErrorCodeEncoder4 implements Encoder {


	public static final ErrorCodeEncoder4 instance;


	static {
		
		ErrorCodeEncoder4 encoder = new ErrorCodeEncoder4();

		instance = encoder;

		EncodedField fieldDescriptor = EncodedFields.named("errorCode");

		FieldBuilder builder = new FieldBuilder(9);

		builder.size = 1;

		CodegenHelpers.applyNOnly(builder, fieldDescriptor);
	}


	@Override
	public final void encode(Object obj, Object self) {

		PrefsUtils.checkNullCast(obj);

		EncodingContext ctx = (EncodingContext) self;

		throw null;
	}
}
