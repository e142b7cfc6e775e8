package com.camera.function.main.feedback;

/** One feedback message with the device facts that go with it to the feedback server. */
public class FeedbackRecord {
	public String uid, phoneModel, androidVersion, country, operator;
	public String productName, productVersion, productVersionCode;
	public String messageContent, email, image, screenshot;
}
