/*
 * Runs the rules of a reversi board of Tab cells for GameView: it lays out the cells, finds the
 * empty cells the side to move may press, flips the captured stones, keeps the score and switches
 * turns. A Tab's frame, 0 or 1, is the side that owns its stone, and visibility says whether the
 * cell holds a stone at all; cells are numbered row times COLLS plus column. Each turn runs
 * updateTabsOpened, then findPressible, then tabPressed on a chosen cell, and tabPressed flips
 * stones through reverse, rescores and calls nextPlayer. In game mode nextPlayer hands side 1 to
 * cpuAction, which picks a random pressible cell and takes the same path; when no cell is
 * pressible, findPressible ends the game through GameView.finish.
 */
package com.fenverel.reversi.statemachine;

import com.fenverel.reversi.views.GameView;
import com.am.activity.tools.ImageHelper;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class GameLogic {
	/**
	 * Tabs the side to move may press, rebuilt by findPressible; cpuAction draws its move from
	 * this list.
	 */
	public Vector pressible;
	/**
	 * Side to move, 0 or 1. tabPressed paints this value as the frame of the new stone, and
	 * findPressible compares stones against it.
	 */
	public int player = 0;
	/**
	 * Counts of visible stones with frame 0 and frame 1, recomputed from the whole board by
	 * updateScore.
	 */
	private int player1Score, player2Score;

	private Random cpuRnd;

	/**
	 * Number of pressible tabs found by the last findPressible; zero ends the game.
	 */
	private int pressibleNumber;
	/**
	 * Cell index the computer chose in its last cpuAction.
	 */
	private int cell;

	/**
	 * When true, cpuAction plays side 1 each time nextPlayer hands it the turn.
	 */
	private boolean gameMode;

	/**
	 * tabs is the board in cell order and tabsOpened holds its visible cells. The eight plain
	 * direction vectors only signal, by being non-empty, that a scan from an opponent stone met
	 * the mover's stone. The eight Pressed vectors gather opponent stones met while walking out
	 * from a newly placed stone, and toReverse is their union of stones to flip.
	 */
	private Vector tabs, tabsOpened, leftTabs, rightTabs, downTabs, upTabs,
			upLeftTabs, upRightTabs, downRightTabs, downLeftTabs,
			leftPressedTabs, rightPressedTabs, upPressedTabs,
			downPressedTabs, upLeftPressedTabs, upRightPressedTabs,
			downRightPressedTabs, downLeftPressedTabs, toReverse;

	/**
	 * Cell indices of the left column, right column, top row and bottom row; the FrameAnalys
	 * checks use them to stop walks at the board edge.
	 */
	private int leftFrames[], rightFrames[], upFrames[], downFrames[];

	private GameView gw;

	/**
	 * One image shared by every Tab, loaded once in the constructor.
	 */
	private Image image;

	/**
	 * Cells are numbered row * COLLS + column, but neighbour steps up and down use ROWS as the row
	 * stride, so the two values must stay equal.
	 */
	public static int ROWS = 8;
	public static int COLLS = 8;

	/**
	 * Shared by the recursive direction scans. analyse clears it before each scan, and a scan sets
	 * it when it passes a stone of the side to move, so a scan records a result only when such a
	 * stone lay on its path.
	 */
	boolean flag = false;

	/**
	 * Vertical pixel offset added to every tab's y in makeField, so it must be set before
	 * makeField runs.
	 */
	public int delta;

	/**
	 * Builds the edge tables. For i = 2 they hold left 16, right 23, up 2 and down 61, so each
	 * table lists exactly one column or one row.
	 */
	public GameLogic(GameView gw) {
		cpuRnd = new Random();
		this.player1Score = 0;
		this.player2Score = 0;
		this.gw = gw;
		leftFrames = new int[GameLogic.ROWS];
		rightFrames = new int[GameLogic.ROWS];
		upFrames = new int[GameLogic.ROWS];
		downFrames = new int[GameLogic.ROWS];

		rightTabs = new Vector();
		leftTabs = new Vector();
		upTabs = new Vector();
		downTabs = new Vector();
		upRightTabs = new Vector();
		downRightTabs = new Vector();
		upLeftTabs = new Vector();
		downLeftTabs = new Vector();
		tabsOpened = new Vector();
		pressible = new Vector();

		leftPressedTabs = new Vector();
		rightPressedTabs = new Vector();
		upPressedTabs = new Vector();
		downPressedTabs = new Vector();
		upLeftPressedTabs = new Vector();
		upRightPressedTabs = new Vector();
		downRightPressedTabs = new Vector();
		downLeftPressedTabs = new Vector();

		toReverse = new Vector();
		image = ImageHelper.loadCached("/img/seqTab.png");
		for (int i = 0; i < GameLogic.ROWS; i++) {
			leftFrames[i] = i * GameLogic.COLLS;
			System.out.println("leftFrame = " + leftFrames[i]);
			rightFrames[i] = (i + 1) * GameLogic.COLLS - 1;
			System.out.println("rightFrame = " + rightFrames[i]);
			upFrames[i] = i;
			System.out.println("upFrame = " + upFrames[i]);
			// The bottom-row table runs backwards from ROWS * COLLS - 1, giving 63 down to 56.
			downFrames[i] = ROWS * COLLS - (i + 1);
			System.out.println("downFrame = " + downFrames[i]);
		}
	}

	public boolean isGameMode() {
		return gameMode;
	}

	public void setGameMode(boolean gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Fills the given vector with 64 new tabs and keeps it as the board, so the caller and this
	 * class share one list. Cell 10, for example, is row 1, column 2 and is placed at x = 33 +
	 * 2*22 = 77, y = 55 + delta + 22 = 77 + delta, on a 22-pixel pitch. The centre stones are
	 * cells 27 and 36 with frame 0 and cells 35 and 28 with frame 1. No score or pressible cells
	 * are worked out here; refreshField does that.
	 */
	public void makeField(Vector v) {
		int row = 0, coll;
		tabs = v;
		// The inner loop advances i, so the outer loop only moves row on after each full row of
		// COLLS cells.
		for (int i = 0; i < GameLogic.ROWS * GameLogic.COLLS;) {
			for (coll = 0; coll < GameLogic.COLLS; coll++) {
				tabs.insertElementAt(new Tab(image, 20, 20), i);
				((Tab) tabs.elementAt(i)).setPosition(33 + coll * 22, 55
						+ delta + row * 22);
				((Tab) tabs.elementAt(i)).setCellNum(i);
				i++;
			}
			row++;
		}
		((Tab) tabs.elementAt(3 + (3 * GameLogic.COLLS))).setPressible(false);
		((Tab) tabs.elementAt(3 + (3 * GameLogic.COLLS))).setVisible(true);
		((Tab) tabs.elementAt(3 + (3 * GameLogic.COLLS))).setFrame(0);

		((Tab) tabs.elementAt(4 + (4 * GameLogic.COLLS))).setPressible(false);
		((Tab) tabs.elementAt(4 + (4 * GameLogic.COLLS))).setVisible(true);
		((Tab) tabs.elementAt(4 + (4 * GameLogic.COLLS))).setFrame(0);

		((Tab) tabs.elementAt(3 + (4 * GameLogic.COLLS))).setPressible(false);
		((Tab) tabs.elementAt(3 + (4 * GameLogic.COLLS))).setVisible(true);
		((Tab) tabs.elementAt(3 + (4 * GameLogic.COLLS))).setFrame(1);

		((Tab) tabs.elementAt(4 + (3 * GameLogic.COLLS))).setPressible(false);
		((Tab) tabs.elementAt(4 + (3 * GameLogic.COLLS))).setVisible(true);
		((Tab) tabs.elementAt(4 + (3 * GameLogic.COLLS))).setFrame(1);
	}

	/**
	 * Puts back the same four centre stones as makeField with player 0 to move, then counts the
	 * scores and works out the opened and pressible tabs for the new game.
	 */
	public void refreshField() {
		// Player 0 opens every game that starts here.
		player = 0;
		player1Score = 0;
		player2Score = 0;
		for (int i = 0; i < ROWS * COLLS; i++) {
			((Tab) tabs.elementAt(i)).refresh();
		}
		((Tab) tabs.elementAt(3 + (3 * GameLogic.COLLS))).setPressible(false);
		((Tab) tabs.elementAt(3 + (3 * GameLogic.COLLS))).setVisible(true);
		((Tab) tabs.elementAt(3 + (3 * GameLogic.COLLS))).setFrame(0);

		((Tab) tabs.elementAt(4 + (4 * GameLogic.COLLS))).setPressible(false);
		((Tab) tabs.elementAt(4 + (4 * GameLogic.COLLS))).setVisible(true);
		((Tab) tabs.elementAt(4 + (4 * GameLogic.COLLS))).setFrame(0);

		((Tab) tabs.elementAt(3 + (4 * GameLogic.COLLS))).setPressible(false);
		((Tab) tabs.elementAt(3 + (4 * GameLogic.COLLS))).setVisible(true);
		((Tab) tabs.elementAt(3 + (4 * GameLogic.COLLS))).setFrame(1);

		((Tab) tabs.elementAt(4 + (3 * GameLogic.COLLS))).setPressible(false);
		((Tab) tabs.elementAt(4 + (3 * GameLogic.COLLS))).setVisible(true);
		((Tab) tabs.elementAt(4 + (3 * GameLogic.COLLS))).setFrame(1);
		// The order matters: the scores come from the board, and tabsOpened must list the four
		// centre stones before findPressible scans them.
		updateScore();
		updateTabsOpened();
		findPressible();

	}

	/**
	 * Lists the visible tabs in tabsOpened and clears every tab's pressible flag. findPressible
	 * only ever sets flags to true, so this must run before it, or cells marked on an earlier turn
	 * would stay pressible.
	 */
	public void updateTabsOpened() {
		tabsOpened.removeAllElements();
		for (int i = 0; i < tabs.size(); i++) {
			((Tab) tabs.elementAt(i)).setPressible(false);
			if (((Tab) tabs.elementAt(i)).isVisible()) {
				tabsOpened.addElement(tabs.elementAt(i));
			}
		}
		System.out.println("TabsOpen " + tabsOpened.size());
	}

	/**
	 * Marks and collects the empty cells where the side to move may play. Only opponent stones
	 * from tabsOpened are analysed: frame 1 when player is 0 and frame 0 when player is 1. The
	 * direction vectors are emptied first, because analyse treats any element left in them as a
	 * result.
	 */
	public void findPressible() {
		pressible.removeAllElements();
		rightTabs.removeAllElements();
		leftTabs.removeAllElements();
		downTabs.removeAllElements();
		upTabs.removeAllElements();
		downLeftTabs.removeAllElements();
		downRightTabs.removeAllElements();
		upLeftTabs.removeAllElements();
		upRightTabs.removeAllElements();

		if (player == 0) {
			for (int i = 0; i < tabsOpened.size(); i++) {
				if (((Tab) tabsOpened.elementAt(i)).getFrame() == 1) {
					analyse((Tab) tabsOpened.elementAt(i), this.player);
				}
			}
		} else {

			for (int i = 0; i < tabsOpened.size(); i++) {
				if (((Tab) tabsOpened.elementAt(i)).getFrame() == 0) {
					analyse((Tab) tabsOpened.elementAt(i), this.player);
				}
			}
		}
		// Pressible flags are read back in board order, so pressible lists its cells by ascending
		// index.
		pressibleNumber = 0;
		for (int i = 0; i < tabs.size(); i++) {
			if (((Tab) tabs.elementAt(i)).isPressible()) {
				pressible.addElement(tabs.elementAt(i));
				System.out.println("Tab "
						+ ((Tab) tabs.elementAt(i)).getCellNum()
						+ " is pressible");
				pressibleNumber++;
			}
		}
		// With no pressible cell the game ends at once; the turn is not offered to the other side.
		if (pressibleNumber == 0) {
			System.out.println("Finish");
			finish();
		}
	}

	/**
	 * Tests all eight neighbours of an opponent stone. For each empty neighbour it clears flag and
	 * scans from the stone in the opposite direction along the line of stones. If that scan
	 * records a result, the empty neighbour becomes pressible and the result vector is emptied for
	 * the next test.
	 */
	public void analyse(Tab tab, int player) {
		int index = tabs.indexOf(tab);

		if (leftFrameAnalys(index)) {
			if (!((Tab) tabs.elementAt(index - 1)).isVisible()) {
				flag = false;
				rightAnalys(tab, this.player);
				if (rightTabs.size() != 0) {
					System.out
							.println("After right analys setting pressible tab "
									+ ((Tab) tabs.elementAt(index - 1))
											.getCellNum());
					((Tab) tabs.elementAt(index - 1)).setPressible(true);
					rightTabs.removeAllElements();
				}
			}
		}

		// Example on the opening board with player 0: for stone 28, cell 29 is empty. leftAnalys
		// steps to 27, a frame 0 stone, sets flag, stops at the empty cell 26 and records it, so
		// 29 becomes pressible.
		if (rightFrameAnalys(index)) {
			if (!((Tab) tabs.elementAt(index + 1)).isVisible()) {
				flag = false;
				leftAnalys(tab, this.player);
				if (leftTabs.size() != 0) {
					System.out
							.println("After left analys setting pressible tab "
									+ ((Tab) tabs.elementAt(index + 1))
											.getCellNum());
					((Tab) tabs.elementAt(index + 1)).setPressible(true);
					leftTabs.removeAllElements();
				}
			}
		}

		if (upFrameAnalys(index)) {
			if (!((Tab) tabs.elementAt(index - GameLogic.ROWS)).isVisible()) {
				flag = false;
				downAnalys(tab, this.player);
				if (downTabs.size() != 0) {
					System.out
							.println("After down analys setting pressible tab "
									+ ((Tab) tabs.elementAt(index
											- GameLogic.ROWS)).getCellNum());
					((Tab) tabs.elementAt(index - GameLogic.ROWS))
							.setPressible(true);
					downTabs.removeAllElements();
				}
			}
		}

		if (downFrameAnalys(index)) {
			if (!((Tab) tabs.elementAt(index + GameLogic.ROWS)).isVisible()) {
				flag = false;
				upAnalys(tab, this.player);
				if (upTabs.size() != 0) {
					System.out
							.println("After up analys setting pressible tab "
									+ ((Tab) tabs.elementAt(index
											+ GameLogic.ROWS)).getCellNum());
					((Tab) tabs.elementAt(index + GameLogic.ROWS))
							.setPressible(true);
					upTabs.removeAllElements();
				}
			}
		}

		// Diagonal tests need both edge checks: from the left column, index - 1 - ROWS would wrap
		// into the far column of another row, and from the top row it would leave the board.
		if (leftFrameAnalys(index) && upFrameAnalys(index)) {
			if (!((Tab) tabs.elementAt(index - 1 - GameLogic.ROWS))
					.isVisible()) {
				flag = false;
				rightDownAnalys(tab, this.player);
				if (downRightTabs.size() != 0) {
					System.out
							.println("After rightDown analys setting pressible tab "
									+ ((Tab) tabs.elementAt(index - 1
											- GameLogic.ROWS)).getCellNum());
					((Tab) tabs.elementAt(index - 1 - GameLogic.ROWS))
							.setPressible(true);
					downRightTabs.removeAllElements();
				}
			}
		}
		if (rightFrameAnalys(index) && upFrameAnalys(index)) {
			if (!((Tab) tabs.elementAt(index + 1 - GameLogic.ROWS))
					.isVisible()) {
				flag = false;
				leftDownAnalys(tab, this.player);
				if (downLeftTabs.size() != 0) {
					System.out
							.println("After leftDown analys setting pressible tab "
									+ ((Tab) tabs.elementAt(index + 1
											- GameLogic.ROWS)).getCellNum());
					((Tab) tabs.elementAt(index + 1 - GameLogic.ROWS))
							.setPressible(true);
					downLeftTabs.removeAllElements();
				}
			}
		}
		if (rightFrameAnalys(index) && downFrameAnalys(index)) {
			if (!((Tab) tabs.elementAt(index + 1 + GameLogic.ROWS))
					.isVisible()) {
				flag = false;
				leftUpAnalys(tab, this.player);
				if (upLeftTabs.size() != 0) {
					System.out
							.println("After leftUp analys setting pressible tab "
									+ ((Tab) tabs.elementAt(index + 1
											+ GameLogic.ROWS)).getCellNum());
					((Tab) tabs.elementAt(index + 1 + GameLogic.ROWS))
							.setPressible(true);
					upLeftTabs.removeAllElements();
				}
			}
		}
		if (leftFrameAnalys(index) && downFrameAnalys(index)) {
			if (!((Tab) tabs.elementAt(index - 1 + GameLogic.ROWS))
					.isVisible()) {
				flag = false;
				rightUpAnalys(tab, this.player);
				if (upRightTabs.size() != 0) {
					System.out
							.println("After rightUp analys setting pressible tab "
									+ ((Tab) tabs.elementAt(index - 1
											+ GameLogic.ROWS)).getCellNum());
					((Tab) tabs.elementAt(index - 1 + GameLogic.ROWS))
							.setPressible(true);
					upRightTabs.removeAllElements();
				}
			}
		}

	}

	// проходим вправо пока совпадают фреймы, если для первой же встреченной
	// пустой ячейки фреймы совпадут, тогда устанавливаем ее как Presible

	public void rightAnalys(Tab tab, int player) {
		// Walks right from tab through visible stones and sets flag when one of them belongs to
		// player. The walk ends at the first empty cell, which is recorded if flag is set, or at
		// the right column, where the last stone is recorded instead. analyse only checks whether
		// rightTabs is empty.
		int index = tabs.indexOf(tab);
		if (rightFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index + 1)).isVisible()) {
				System.out.println("right analys " + index);
				if (((Tab) tabs.elementAt(index + 1)).getFrame() == player) {
					flag = true;
				}
				rightAnalys((Tab) tabs.elementAt(index + 1), this.player);
			} else {
				if (flag)
					rightTabs.addElement(tabs.elementAt(index + 1));
			}
		} else {
			if (flag)
				rightTabs.addElement(tabs.elementAt(index));
		}
	}

	/**
	 * Same walk as rightAnalys but leftwards. A marked neighbour also ends it, like the board edge
	 * does, and the current stone is recorded if flag is set.
	 */
	public void leftAnalys(Tab tab, int player) {
		int index = tabs.indexOf(tab);
		if (leftFrameAnalys(index)
				&& !((Tab) tabs.elementAt(index - 1)).isMarked()) {
			if (((Tab) tabs.elementAt(index - 1)).isVisible()) {
				if (((Tab) tabs.elementAt(index - 1)).getFrame() == player)
					flag = true;
				leftAnalys((Tab) tabs.elementAt(index - 1), this.player);

			} else {
				if (flag)
					leftTabs.addElement(tabs.elementAt(index - 1));
			}
		} else {
			if (flag)
				leftTabs.addElement(tabs.elementAt(index));
		}

	}

	/**
	 * Walks down one row at a time (index + ROWS); the bottom row or a marked cell ends it, as in
	 * leftAnalys.
	 */
	public void downAnalys(Tab tab, int player) {
		int index = tabs.indexOf(tab);
		if (downFrameAnalys(index)
				&& !((Tab) tabs.elementAt(index + GameLogic.ROWS)).isMarked()) {
			if (((Tab) tabs.elementAt(index + GameLogic.ROWS)).isVisible()) {
				if (((Tab) tabs.elementAt(index + GameLogic.ROWS))
						.getFrame() == player)
					flag = true;
				downAnalys(
						(Tab) tabs.elementAt(index + GameLogic.ROWS),
						this.player);
			} else {
				if (flag)
					downTabs.addElement(tabs.elementAt(index
							+ GameLogic.ROWS));
			}
		} else {
			if (flag)
				downTabs.addElement(tabs.elementAt(index));
		}
	}

	/**
	 * Walks up and to the left by index - 1 - ROWS; analyse uses it when the cell down and to the
	 * right of the stone is empty.
	 */
	public void leftUpAnalys(Tab tab, int player) {

		int index = tabs.indexOf(tab);
		if (upFrameAnalys(index) && leftFrameAnalys(index)
				&& !((Tab) tabs.elementAt(index - 1 - GameLogic.ROWS))
						.isMarked()) {
			if (((Tab) tabs.elementAt(index - 1 - GameLogic.ROWS))
					.isVisible()) {
				if (((Tab) tabs.elementAt(index - 1 - GameLogic.ROWS))
						.getFrame() == player)
					flag = true;
				leftUpAnalys(
						(Tab) tabs.elementAt(index - 1 - GameLogic.ROWS),
						this.player);
			} else {
				if (flag)
					upLeftTabs.addElement(tabs.elementAt(index - 1
							- GameLogic.ROWS));
			}
		}

		else {
			if (flag)
				upLeftTabs.addElement(tabs.elementAt(index));
		}
	}

	/**
	 * Walks up one row at a time; analyse uses it when the cell below the stone is empty.
	 */
	public void upAnalys(Tab tab, int player) {
		int index = tabs.indexOf(tab);
		if (upFrameAnalys(index)
				&& !((Tab) tabs.elementAt(index - GameLogic.ROWS)).isMarked()) {
			if (((Tab) tabs.elementAt(index - GameLogic.ROWS)).isVisible()) {
				if (((Tab) tabs.elementAt(index - GameLogic.ROWS))
						.getFrame() == player)
					flag = true;
				upAnalys(
						(Tab) tabs.elementAt(index - GameLogic.ROWS),
						this.player);
			} else {
				if (flag)
					upTabs.addElement(tabs.elementAt(index
							- GameLogic.ROWS));
			}
		} else {
			if (flag)
				upTabs.addElement(tabs.elementAt(index));
		}
	}

	/**
	 * Walks up and to the right; analyse uses it when the cell down and to the left is empty. This
	 * scan also clears flag after it records an empty cell.
	 */
	public void rightUpAnalys(Tab tab, int player) {
		int index = tabs.indexOf(tab);
		if (upFrameAnalys(index) && rightFrameAnalys(index)
				&& !((Tab) tabs.elementAt(index + 1 - GameLogic.ROWS))
						.isMarked()) {
			if (((Tab) tabs.elementAt(index + 1 - GameLogic.ROWS))
					.isVisible()) {
				if (((Tab) tabs.elementAt(index + 1 - GameLogic.ROWS))
						.getFrame() == player)
					flag = true;
				rightUpAnalys(
						(Tab) tabs.elementAt(index + 1 - GameLogic.ROWS),
						this.player);
			} else {
				if (flag) {
					upRightTabs.addElement(tabs.elementAt(index + 1
							- GameLogic.ROWS));
					flag = false;
				}
			}
		} else {
			if (flag)
				upRightTabs.addElement(tabs.elementAt(index));
		}
	}

	/**
	 * Walks down and to the right; analyse uses it when the cell up and to the left is empty.
	 */
	public void rightDownAnalys(Tab tab, int player) {
		int index = tabs.indexOf(tab);
		if (downFrameAnalys(index) && rightFrameAnalys(index)
				&& !((Tab) tabs.elementAt(index + 1 + GameLogic.ROWS))
						.isMarked()) {
			if (((Tab) tabs.elementAt(index + 1 + GameLogic.ROWS))
					.isVisible()) {
				if (((Tab) tabs.elementAt(index + 1 + GameLogic.ROWS))
						.getFrame() == player)
					flag = true;
				rightDownAnalys(
						(Tab) tabs.elementAt(index + 1 + GameLogic.ROWS),
						this.player);
			} else {
				if (flag) {
					downRightTabs
							.addElement(tabs.elementAt(index + 1
									+ GameLogic.ROWS));
				}
			}
		} else {
			if (flag)
				downRightTabs.addElement(tabs.elementAt(index));
		}
	}

	/**
	 * Walks down and to the left; analyse uses it when the cell up and to the right is empty.
	 */
	public void leftDownAnalys(Tab tab, int player) {
		int index = tabs.indexOf(tab);
		if (downFrameAnalys(index) && leftFrameAnalys(index)
				&& !((Tab) tabs.elementAt(index - 1 + GameLogic.ROWS))
						.isMarked()) {
			if (((Tab) tabs.elementAt(index - 1 + GameLogic.ROWS))
					.isVisible()) {
				if (((Tab) tabs.elementAt(index - 1 + GameLogic.ROWS))
						.getFrame() == player)
					flag = true;
				leftDownAnalys(
						(Tab) tabs.elementAt(index - 1 + GameLogic.ROWS),
						this.player);
			} else {
				if (flag) {
					downLeftTabs.addElement(tabs.elementAt(index - 1
							+ GameLogic.ROWS));
				}
			}
		} else {
			if (flag)
				downLeftTabs.addElement(tabs.elementAt(index));
		}
	}

	/**
	 * Returns false only for cells in the left column, so true means index - 1 is a neighbour in
	 * the same row. For example, 16 gives false and 17 gives true. Each edge check scans its
	 * eight-entry table.
	 */
	public boolean leftFrameAnalys(int index) {
		for (int i = 0; i < leftFrames.length; i++) {
			if (leftFrames[i] == index) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false only in the right column, so true means index + 1 is a neighbour in the same
	 * row.
	 */
	public boolean rightFrameAnalys(int index) {
		for (int i = 0; i < rightFrames.length; i++) {
			if (rightFrames[i] == index) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false only in the top row, so true means the cell one row up exists.
	 */
	public boolean upFrameAnalys(int index) {
		for (int i = 0; i < upFrames.length; i++) {
			if (upFrames[i] == index) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false only in the bottom row, so true means the cell one row down exists.
	 */
	public boolean downFrameAnalys(int index) {
		for (int i = 0; i < downFrames.length; i++) {
			if (downFrames[i] == index) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Flips each gathered stone with changeSide, recounts the score from the board and then passes
	 * the turn. Because nextPlayer may start the computer's move, that move runs before reverse
	 * returns.
	 */
	public void reverse(Vector v) {
		System.out.println("Reverse vector size is " + v.size());
		for (int i = 0; i < v.size(); i++) {
			System.out.println("Change side for tab "
					+ ((Tab) v.elementAt(i)).getCellNum());
			((Tab) v.elementAt(i)).changeSide();
		}
		updateScore();
		nextPlayer();
	}

	/**
	 * Toggles player between 0 and 1. In game mode, switching to 1 calls cpuAction at once. The
	 * computer's own move comes back here with player 1, which switches to 0 and ends the chain.
	 */
	public void nextPlayer() {
		if (player == 0)
			player = 1;
		else
			player = 0;

		if (gameMode) {
			if (player == 1) {
				cpuAction();
			}
		}
	}

	/**
	 * Plays the side to move at index. It paints the cell with player's frame, gathers the stones
	 * to flip in all eight directions into toReverse, and calls reverse, which flips them and
	 * passes the turn. Callers must make the cell visible first; cpuAction does so. The collecting
	 * vectors are emptied before the walks so no stones from an earlier move leak in, and emptied
	 * again afterwards.
	 */
	public void tabPressed(int index) {
		((Tab) tabs.elementAt(index)).setFrame(player);
		System.out.println("Player = " + player + " index = " + index);
		leftPressedTabs.removeAllElements();
		rightPressedTabs.removeAllElements();
		downPressedTabs.removeAllElements();
		upPressedTabs.removeAllElements();
		upLeftPressedTabs.removeAllElements();
		upRightPressedTabs.removeAllElements();
		downLeftPressedTabs.removeAllElements();
		downRightPressedTabs.removeAllElements();
		toReverse.removeAllElements();
		// Example: player 0 presses 29 on the opening board. pressedLeftAnalys finds 28 with frame
		// 1, stores it and moves to 28, whose neighbour 27 has frame 0, so 28 is copied into
		// toReverse and flipped.
		pressedLeftAnalys(index);
		pressedRightAnalys(index);
		pressedUpAnalys(index);
		pressedDownAnalys(index);
		pressedLeftUpAnalys(index);
		pressedRightUpAnalys(index);
		pressedRightDownAnalys(index);
		pressedLeftDownAnalys(index);
		reverse(toReverse);
		leftPressedTabs.removeAllElements();
		rightPressedTabs.removeAllElements();
		downPressedTabs.removeAllElements();
		upPressedTabs.removeAllElements();
		upLeftPressedTabs.removeAllElements();
		upRightPressedTabs.removeAllElements();
		downLeftPressedTabs.removeAllElements();
		downRightPressedTabs.removeAllElements();

	}

	/**
	 * Walks left from index collecting opponent stones. Reaching a stone of player copies them
	 * into toReverse, skipping any already there. An empty cell or the left edge ends the walk
	 * with nothing copied, so a line that is not closed by the mover's stone is left unchanged.
	 */
	public void pressedLeftAnalys(int index) {
		if (leftFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index - 1)).isVisible()) {
				if (((Tab) tabs.elementAt(index - 1)).getFrame() == player) {
					for (int i = 0; i < leftPressedTabs.size(); i++) {
						if (!toReverse
								.contains(leftPressedTabs.elementAt(i))) {
							toReverse.addElement(leftPressedTabs
									.elementAt(i));
						}
					}
					return;

				} else {
					if (!leftPressedTabs.contains(tabs
							.elementAt(index - 1)))
						leftPressedTabs.addElement(tabs
								.elementAt(index - 1));
					System.out.println("in pressed left analys " + (index - 1));
					pressedLeftAnalys(index - 1);
				}
			}
		}
	}

	/**
	 * Same walk as pressedLeftAnalys, to the right.
	 */
	public void pressedRightAnalys(int index) {
		if (rightFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index + 1)).isVisible()) {
				if (((Tab) tabs.elementAt(index + 1)).getFrame() == player) {
					for (int i = 0; i < rightPressedTabs.size(); i++) {
						if (!toReverse
								.contains(rightPressedTabs.elementAt(i))) {
							toReverse.addElement(rightPressedTabs
									.elementAt(i));
						}
					}
					return;
				} else {
					if (!rightPressedTabs
							.contains(tabs.elementAt(index + 1)))
						rightPressedTabs
								.addElement(tabs.elementAt(index + 1));
					System.out.println("in pressed right analys "
							+ (index + 1));
					pressedRightAnalys(index + 1);
				}
			}
		}
	}

	/**
	 * Same walk upwards, one row at a time.
	 */
	public void pressedUpAnalys(int index) {
		if (upFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index - GameLogic.ROWS)).isVisible()) {
				if (((Tab) tabs.elementAt(index - GameLogic.ROWS)).getFrame() == player) {
					for (int i = 0; i < upPressedTabs.size(); i++) {
						if (!toReverse
								.contains(upPressedTabs.elementAt(i))) {
							toReverse.addElement(upPressedTabs
									.elementAt(i));
						}
					}
					return;
				} else {
					if (!upPressedTabs.contains(tabs.elementAt(index
							- ROWS)))
						upPressedTabs.addElement(tabs.elementAt(index
								- ROWS));
					System.out.println("in pressed up analys "
							+ (index - ROWS));
					pressedUpAnalys(index - ROWS);
				}
			}
		}
	}

	/**
	 * Same walk downwards, one row at a time.
	 */
	public void pressedDownAnalys(int index) {
		if (downFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index + GameLogic.ROWS)).isVisible()) {
				if (((Tab) tabs.elementAt(index + GameLogic.ROWS)).getFrame() == player) {
					for (int i = 0; i < downPressedTabs.size(); i++) {
						if (!toReverse
								.contains(downPressedTabs.elementAt(i))) {
							toReverse.addElement(downPressedTabs
									.elementAt(i));
						}
					}
					return;
				} else {
					if (!downPressedTabs.contains(tabs
							.elementAt(index + 1)))
						downPressedTabs.addElement(tabs
								.elementAt(index + ROWS));
					System.out.println("in pressed down analys "
							+ (index + ROWS));
					pressedDownAnalys(index + ROWS);
				}
			}
		}
	}

	/**
	 * Same walk up and to the left; both edge checks stop it at the left column or the top row.
	 */
	public void pressedLeftUpAnalys(int index) {
		if (leftFrameAnalys(index) && upFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index - 1 - GameLogic.ROWS))
					.isVisible()) {
				if (((Tab) tabs.elementAt(index - 1 - GameLogic.ROWS))
						.getFrame() == player) {
					for (int i = 0; i < upLeftPressedTabs.size(); i++) {
						if (!toReverse
								.contains(upLeftPressedTabs.elementAt(i))) {
							toReverse.addElement(upLeftPressedTabs
									.elementAt(i));
						}
					}
					return;
				} else {
					if (!upLeftPressedTabs.contains(tabs
							.elementAt(index - 1 - ROWS)))
						upLeftPressedTabs.addElement(tabs
								.elementAt(index - 1 - ROWS));
					System.out.println("in pressed leftup analys "
							+ (index - 1 + ROWS));
					pressedLeftUpAnalys(index - 1 - ROWS);
				}
			}
		}
	}

	/**
	 * Same walk up and to the right.
	 */
	public void pressedRightUpAnalys(int index) {
		if (rightFrameAnalys(index) && upFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index + 1 - GameLogic.ROWS))
					.isVisible()) {
				if (((Tab) tabs.elementAt(index + 1 - GameLogic.ROWS))
						.getFrame() == player) {
					for (int i = 0; i < upRightPressedTabs.size(); i++) {
						if (!toReverse
								.contains(upRightPressedTabs.elementAt(i))) {
							toReverse.addElement(upRightPressedTabs
									.elementAt(i));
						}
					}
					return;
				} else {
					if (!upRightPressedTabs.contains(tabs
							.elementAt(index + 1 - ROWS)))
						upRightPressedTabs.addElement(tabs
								.elementAt(index + 1 - ROWS));
					System.out.println("in pressed rightup analys "
							+ (index + 1 - ROWS));
					pressedRightUpAnalys(index + 1 - ROWS);
				}
			}
		}
	}

	/**
	 * Same walk down and to the right.
	 */
	public void pressedRightDownAnalys(int index) {
		if (rightFrameAnalys(index) && downFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index + 1 + GameLogic.ROWS))
					.isVisible()) {
				if (((Tab) tabs.elementAt(index + 1 + GameLogic.ROWS))
						.getFrame() == player) {
					for (int i = 0; i < downRightPressedTabs.size(); i++) {
						if (!toReverse
								.contains(downRightPressedTabs
										.elementAt(i))) {
							toReverse.addElement(downRightPressedTabs
									.elementAt(i));
						}
					}
					return;
				} else {
					if (!downRightPressedTabs.contains(tabs
							.elementAt(index + 1 + ROWS)))
						downRightPressedTabs.addElement(tabs
								.elementAt(index + 1 + ROWS));
					System.out.println("in pressed rightdown analys "
							+ (index + 1 + ROWS));
					pressedRightDownAnalys(index + 1 + ROWS);
				}
			}
		}
	}

	/**
	 * Same walk down and to the left.
	 */
	public void pressedLeftDownAnalys(int index) {
		if (leftFrameAnalys(index) && downFrameAnalys(index)) {
			if (((Tab) tabs.elementAt(index - 1 + GameLogic.ROWS))
					.isVisible()) {
				if (((Tab) tabs.elementAt(index - 1 + ROWS)).getFrame() == player) {
					for (int i = 0; i < downLeftPressedTabs.size(); i++) {
						if (!toReverse
								.contains(downLeftPressedTabs
										.elementAt(i))) {
							toReverse.addElement(downLeftPressedTabs
									.elementAt(i));
						}
					}
					return;
				} else {
					if (!downLeftPressedTabs.contains(tabs
							.elementAt(index - 1 + ROWS)))
						downLeftPressedTabs.addElement(tabs
								.elementAt(index - 1 + ROWS));
					System.out.println("in pressed leftdown analys "
							+ (index - 1 + ROWS));
					pressedLeftDownAnalys(index - 1 + ROWS);
				}
			}
		}
	}

	/**
	 * Recounts both scores from scratch over the whole board, so the totals stay right after any
	 * number of flips; hidden cells count for neither side.
	 */
	public void updateScore() {
		setPlayer1Score(0);
		setPlayer2Score(0);
		for (int i = 0; i < tabs.size(); i++) {
			if (((Tab) tabs.elementAt(i)).isVisible()
					&& ((Tab) tabs.elementAt(i)).getFrame() == 0) {
				player1Score++;
			}
			if (((Tab) tabs.elementAt(i)).isVisible()
					&& ((Tab) tabs.elementAt(i)).getFrame() == 1) {
				player2Score++;
			}
		}
	}

	/**
	 * Adds score to one side's total: 0 selects player1Score and any other value selects
	 * player2Score. The next updateScore overwrites both totals.
	 */
	public void setScore(int score, int player) {
		if (player == 0)
			this.player1Score += score;
		else
			this.player2Score += score;
	}

	public int getPlayer1Score() {
		return player1Score;
	}

	public void setPlayer1Score(int player1Score) {
		this.player1Score = player1Score;
	}

	public int getPlayer2Score() {
		return player2Score;
	}

	public void setPlayer2Score(int player2Score) {
		this.player2Score = player2Score;
	}

	/**
	 * Ends the game through the view; findPressible calls it when the side to move has no cell to
	 * press.
	 */
	public void finish() {
		gw.finish();
	}

	/**
	 * Plays the computer's move for the current player. It recomputes the opened and pressible
	 * cells, waits one second, then picks a cell at random from pressible (nextInt returns 0 to
	 * size - 1) and plays it through tabPressed. When it returns, every tab's pressible flag is
	 * cleared, so findPressible must run again before the other side's cells are known.
	 */
	public void cpuAction() {
		updateTabsOpened();
		findPressible();
		// With no legal move findPressible has already finished the game, so the phone does not move.
		if (pressible.size() == 0) {
			return;
		}
		// The pause blocks whichever thread called nextPlayer.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (pressible.size() > 1) {
			cell = ((Tab) pressible
					.elementAt(cpuRnd.nextInt(pressible.size())))
					.getCellNum();
		} else
			cell = ((Tab) pressible.elementAt(0)).getCellNum();

		((Tab) tabs.elementAt(cell)).setVisible(true);
		((Tab) tabs.elementAt(cell)).setPressible(false);
		toReverse.removeAllElements();

		System.out.println("CPU reverseSize " + toReverse.size());
		tabPressed(cell);
		System.out.println("Cpu action is done. Cell is " + cell);
		// Rebuilds tabsOpened so it includes the new stone and the flips, and clears the pressible
		// flags again.
		updateTabsOpened();
	}
}
