/*
 * Receives a loaded banner ad and stores it in slot 0 of the holder array passed in. Every kind
 * takes the same path, so kind only tags which panel made the listener. The holder needs at least
 * one slot.
 */
package app.ui.dialog;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanrovex.ads.utils.ads.OnBannerListener;

public final class BannerAdListener implements OnBannerListener
{
	public final TTNativeExpressAd[] ads;
	public final int kind;

	public BannerAdListener(TTNativeExpressAd[] holder, int kind)
	{
		this.kind = kind;
		this.ads = holder;
	}

	@Override
	public final void onBannerAd(TTNativeExpressAd ad)
	{
		switch(this.kind)
		{
			case 0:
			{
				this.ads[0] = ad;
				return;
			}
			case 1:
			{
				this.ads[0] = ad;
				return;
			}
			case 2:
			{
				this.ads[0] = ad;
				return;
			}
			default:
			{
				this.ads[0] = ad;
				return;
			}
		}
	}
}
