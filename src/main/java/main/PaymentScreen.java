/*
 * Shows payment options fetched from the network, charges the chosen one, then opens the player.
 * The constructor puts a loading row at index 0 and starts the first GetListPaymentOperation, and
 * mListener appends each page while keeping rows lined up with mPayments. Choosing an option
 * starts GetChargePaymentOperation. A failed charge raises an alert; otherwise the stored songs,
 * position and playlist are loaded into the player shared through SongsInPlaylist.playerScreen.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.vn.nct.model.Payment;
import main.vn.nct.model.Playlist;
import main.vn.nct.model.Result;
import main.vn.nct.networks.GetChargePaymentOperation;
import main.vn.nct.networks.GetListPaymentOperation;
import main.vn.nct.utils.BackStack;
import main.vn.nct.utils.Commands;

/**
 * Payment choice list that is filled page by page, where row i matches mPayments element i.
 */
public class PaymentScreen {

	private List list;

	private Vector mPayments;
	/**
	 * Marks that the loading placeholder still sits at row 0 and must be deleted after the first
	 * page's rows are appended.
	 */
	private boolean mDelWaiting = false;
	/**
	 * Set while a page request is in flight, so selecting the load-more row again starts no
	 * duplicate request; it is cleared only after a non-null page arrives.
	 */
	private boolean mLoading = false;
	private BackStack mBackStack;
	private Vector mSongs;
	private Playlist mPlaylist;
	private Class base;
	private int position;
	private int mCurrentPage;
	private String mPlaylistKey;
	public static PlayerScreen playerScreen;
	
	public PaymentScreen(Vector _songs, Playlist _playlist, final String _playlistKey,final int _position, final BackStack _backstack) {
		this.mBackStack = _backstack;
		this.mPlaylistKey = _playlistKey;
		list = new List("Thanh toán", Choice.IMPLICIT);
		mPayments = new Vector();
		mSongs = _songs;
		mPlaylist = _playlist;
		list.append("Đang tải dữ liệu", null);
		mCurrentPage = 1;
		position = _position; 
		list.addCommand(Commands.BACK);
		list.setSelectCommand(Commands.LIST_SELECT);
		list.addCommand(Commands.INFORMATION);
		list.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				if (c == Commands.LIST_SELECT) {
					String value = list.getString(list.getSelectedIndex());
					// Status rows are told apart from payment rows only by their exact text, so
					// these strings must match what the constructor and mListener append.
					if (value.equals("Đang tải dữ liệu")) {
						return;
					}
					else if(value.equals("Lỗi kết nối mạng.")) {
						return;
					}
					else if(value.equals("Tải thêm dữ liệu ...")) {
						if (mLoading == false) {
							mLoading = true;
							new GetListPaymentOperation(mListener).start();
						}
					}else{
						// This relies on row order matching mPayments, which holds while the
						// loading row sits at the end or has been removed.
						Payment payment = (Payment)mPayments.elementAt(list.getSelectedIndex()); 
						// PaymentPrice must be a decimal integer string, because Integer.parseInt
						// throws NumberFormatException otherwise.
						new GetChargePaymentOperation(payment.PaymentCode,Integer.parseInt(payment.PaymentPrice), new GetChargePaymentOperation.Listener() {
							public void dataReceived(Result datas) {
								// Only the exact string "false" counts as failure; the alert has
								// no timeout, and its OK command steps back off the alert.
								if(datas.result.equals("false")){
									final Alert alert = new Alert("Thông báo");
									alert.setString("Thanh toán không thành công !");
									alert.addCommand(Commands.ALERT_OK);
									alert.setType(AlertType.INFO);
									alert.setTimeout(Alert.FOREVER);
									alert.setCommandListener(new CommandListener() {
										public void commandAction(Command c, Displayable d) {
											if(c==Commands.ALERT_OK){
												mBackStack.back();
											}
										}
									});
									mBackStack.forward(alert);
								} else {
									if(SongsInPlaylist.playerScreen == null){
										SongsInPlaylist.playerScreen = new PlayerScreen(true,mBackStack, mSongs, position, mPlaylist);
									}else{
										SongsInPlaylist.playerScreen.change(true,mBackStack, mSongs, position, mPlaylist);
									}
									mBackStack.forward(SongsInPlaylist.playerScreen);
								}
							}
						}).start();
					}
				} else if (c == Commands.BACK) {
					mBackStack.back();
				}else if(c == Commands.INFORMATION){
					if (SongsInPlaylist.playerScreen != null) {
						SongsInPlaylist.playerScreen.setBackStack(mBackStack);
						mBackStack.forward(SongsInPlaylist.playerScreen);
					}
				}
			}
		});

		mLoading = true;
		new GetListPaymentOperation(mListener).start();
	}

	/**
	 * Field initializers run before the constructor body, so mListener is already set when the
	 * constructor starts the first request.
	 */
	GetListPaymentOperation.Listener mListener = new GetListPaymentOperation.Listener() {

		public void dataReceived(Vector datas) {
			if (datas != null) {
				// An empty mPayments means the first page is arriving, so the placeholder at row
				// 0 has to be removed once the new rows are added.
				if (mPayments.size() <= 0) {
					mDelWaiting = true;
				}
				if (mPayments.size() > 0) {
					// With n payments loaded, the rows are 0 to n-1 plus one trailing row at index
					// n, so delete(n) drops that trailing row before the next page is appended;
					// with 10 payments, row 10 is removed.
					list.delete(mPayments.size());
				}
				for (int i = 0; i < datas.size(); i++) {
					Payment payment = (Payment)datas.elementAt(i);
					String name = payment.PaymentName + " - " + payment.PaymentPrice; 
					list.append(name, null);
					mPayments.addElement(datas.elementAt(i));
				}
				if (mDelWaiting) {
					// For a first page of 5, the list briefly holds the placeholder plus 5 rows;
					// deleting row 0 leaves rows 0 to 4 matching mPayments 0 to 4.
					list.delete(0);
					mDelWaiting = false;
				}
				mLoading = false;
			} else {
				// A null page means the request failed, so row 0 is replaced by the network error
				// text, which the select handler ignores.
				list.delete(0);
				list.append("Lỗi kết nối mạng.", null);
			}
		}
	};

	public List getList() {
		return list;
	}

}
